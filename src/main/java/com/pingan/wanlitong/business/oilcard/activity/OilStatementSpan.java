package com.pingan.wanlitong.business.oilcard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * To Oil Statement
 */
class OilStatementSpan extends ClickableSpan {
    final OilFilledActivity activity;

    OilStatementSpan(OilFilledActivity activity) {
        this.activity = activity;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the default link styling, then draws the text red with no underline.
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Opens the statement screen with a plain intent that carries no type.
        Intent intent = new Intent(activity, OilStatementActivity.class);
        activity.startActivity(intent);
    }
}

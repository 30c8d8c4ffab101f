/*
 * Clickable text span on the oil filling screen that opens the statement screen and is drawn red
 * without an underline.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pingan.wanlitong.business.oilcard.constant.OilTypes;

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
        // super sets the default link colour and underline first; the two lines after it override
        // both of them.
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Opens the statement screen with the statement type, which it reads.
        OilStatementActivity.start(activity, OilTypes.OLI_STATEMENT);
    }
}

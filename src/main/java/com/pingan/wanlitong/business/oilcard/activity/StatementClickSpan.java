/*
 * Clickable span for the switch-mall screen that opens the statement screen with
 * OilTypes.OLI_STATEMENT and is drawn red without an underline.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pingan.wanlitong.business.oilcard.constant.OilTypes;

/**
 * Opens the oil card statement.
 */
class StatementClickSpan extends ClickableSpan {
    final OilFilledSwitchMallActivity activity;

    StatementClickSpan(OilFilledSwitchMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super applies the default link styling first; the next two lines replace its colour and
        // underline.
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.RED);
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        OilStatementActivity.start(activity, OilTypes.OLI_STATEMENT);
    }
}

/*
 * Focus listener that, once PayActivity's points field payScoreEdit loses focus, fills an empty
 * entry with "0", refreshes the price text if payMoney has a fractional cent, and refreshes the
 * pay layout.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.pay.PayUtils;

class AmountFocusListener implements View.OnFocusChangeListener {
    final PayActivity activity;

    AmountFocusListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every focus change of the watched view arrives here, but the body runs only while
        // payScoreEdit is unfocused, so gaining focus does nothing.
        if (!activity.payScoreEdit.hasFocus()) {
            if (TextUtils.isEmpty(activity.payScoreEdit.getText().toString())) {
                activity.payScoreEdit.setText("0");
            }
            if (PayUtils.hasFractionalCent(activity.payMoney)) {
                activity.updatePriceDisplay();
            }
            activity.refreshPayLayout();
        }
    }
}

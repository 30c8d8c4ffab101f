/*
 * Click listener that only makes PayActivity recompute its price display; nothing is sent by this
 * click itself.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final PayActivity activity;

    SubmitClickListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View v) {
        activity.updatePriceDisplay();
    }
}

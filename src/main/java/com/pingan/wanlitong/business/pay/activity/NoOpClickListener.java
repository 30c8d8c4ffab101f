/*
 * Click listener with an empty onClick, so a click on its view has no effect of its own.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PayCashActivity activity;

    NoOpClickListener(PayCashActivity payCashActivity) {
        this.activity = payCashActivity;
    }

    @Override
    public void onClick(View v) {
    }
}

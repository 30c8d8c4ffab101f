/*
 * Click listener that calls PayCashActivity's initMenuPopup again on each click and does nothing
 * else.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PayCashActivity activity;

    RetryClickListener(PayCashActivity payCashActivity) {
        this.activity = payCashActivity;
    }

    @Override
    public void onClick(View v) {
        activity.initMenuPopup();
    }
}

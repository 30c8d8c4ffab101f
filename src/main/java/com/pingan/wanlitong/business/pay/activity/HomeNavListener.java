/*
 * Click listener that starts HomeActivity directly from PayCashActivity; no dialog is dismissed
 * and the payment screen is not finished.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class HomeNavListener implements View.OnClickListener {
    final PayCashActivity activity;

    HomeNavListener(PayCashActivity payCashActivity) {
        this.activity = payCashActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}

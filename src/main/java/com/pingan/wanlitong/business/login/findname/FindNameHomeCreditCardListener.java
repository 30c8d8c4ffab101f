/*
 * Opens CreditCardVerificationActivity for a result under request code 1. It adds no extras and,
 * unlike the other home listeners, logs no tracking event.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.CreditCardVerificationActivity;

class FindNameHomeCreditCardListener implements View.OnClickListener {
    final FindNameHomeActivity activity;

    FindNameHomeCreditCardListener(FindNameHomeActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CreditCardVerificationActivity.class),
                1);
    }
}

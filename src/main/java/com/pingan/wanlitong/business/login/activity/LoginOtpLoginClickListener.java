/*
 * Starts OTPLoginNewActivity from LoginActivity for a result with no extras; the result comes back
 * to the activity under request code 401.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.otplogin.OTPLoginNewActivity;

class LoginOtpLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginOtpLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, OTPLoginNewActivity.class), 401);
    }
}

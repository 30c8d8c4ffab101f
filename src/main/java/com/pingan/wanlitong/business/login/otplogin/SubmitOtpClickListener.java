/*
 * Starts the OTP login as soon as the button is tapped, with no input checked before the request
 * goes out.
 */
package com.pingan.wanlitong.business.login.otplogin;

import android.view.View;

class SubmitOtpClickListener implements View.OnClickListener {
    final OTPLoginNewActivity activity;

    SubmitOtpClickListener(OTPLoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOtpLogin();
    }
}

/*
 * Forwards each click to BindYztOtpActivity.verifyOtpCode, with no checks of its own.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.view.View;

class OtpResendClickListener implements View.OnClickListener {
    final BindYztOtpActivity activity;
    OtpResendClickListener(BindYztOtpActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.verifyOtpCode();
    }
}

/*
 * Requests an OTP for the old number once InputValidator accepts it, and only while the activity's
 * canResend flag allows it.
 */
package com.pingan.wanlitong.business.account.updatemobile;

import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class ObtainCodeListener implements View.OnClickListener {
    final UpdateMobilePhoneActivity activity;

    ObtainCodeListener(UpdateMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The empty branch means an invalid number stops here; InputValidator receives the error
        // texts to show.
        if (!InputValidator.checkPhoneNumber(activity.phoneInput, view, "请输入原手机号", "原手机号码格式不正确", activity)) {
        } else if (activity.canResend) {
            // The button is made unclickable before the send to block repeat taps.
            activity.sendOtpButton.setClickable(false);
            activity.sendSmsForLoggedIn(activity.phoneInput.getText().toString());
        }
    }
}

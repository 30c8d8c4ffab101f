/*
 * Validates the phone number on BindYztOtpActivity and asks for an OTP code only when the check
 * passes.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class OtpNextClickListener implements View.OnClickListener {
    final BindYztOtpActivity activity;
    OtpNextClickListener(BindYztOtpActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The validator gets the clicked view and the activity as well; when it returns false no
        // code is sent.
        if (InputValidator.checkPhoneNumberDefault(activity.phoneNumberEdit,v,activity)) {
            activity.sendOtpCode();
        }
    }
}

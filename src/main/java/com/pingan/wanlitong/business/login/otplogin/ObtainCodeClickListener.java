/*
 * Handles the get-SMS-code tap. The phone number must first pass InputValidator, then the trimmed
 * image code field must be non-empty. Only then does the activity send the SMS request.
 */
package com.pingan.wanlitong.business.login.otplogin;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class ObtainCodeClickListener implements View.OnClickListener {
    final OTPLoginNewActivity activity;

    ObtainCodeClickListener(OTPLoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean flag = InputValidator.checkPhoneNumberDefault(activity.mobileEdit, v, activity);
        if( flag) {
            if( TextUtils.isEmpty(activity.vcodeEdit.getText().toString().trim())) {
                activity.showError("验证码不能为空");
            } else {
                activity.sendOtpCode();
            }
        }
    }
}

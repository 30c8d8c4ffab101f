/*
 * Validates phone and image captcha before asking for an SMS code; the request goes out only while
 * the inherited canResend flag is true, and the send button is made unclickable first.
 */
package com.pingan.wanlitong.business.login.findpwd;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class ResetPwdObtainOtpListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    ResetPwdObtainOtpListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!InputValidator.checkPhoneNumberDefault(activity.phoneInput, view, activity))
            return;
        if (TextUtils.isEmpty(activity.captchaInput.getText().toString())) {
            activity.dialogTools.showMessage("请输入图形验证码", activity, false);
        } else if (activity.canResend) {
            activity.sendOtpButton.setClickable(false);
            activity.sendSmsForRegister(activity.phoneInput.getText().toString(), activity.captchaInput.getText().toString());
        }
    }
}

/*
 * Validates the reset-password form and calls one of the activity's two submit methods according
 * to resetType. Checks shared by all types run first, then type-specific ones; each failure shows
 * one message and stops, and nothing is sent unless all of them pass.
 */
package com.pingan.wanlitong.business.login.findpwd;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.helper.InputValidator;

class ResetPwdSubmitListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    ResetPwdSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is recorded on every click, including clicks later rejected by validation.
        EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_RETRIEVT_PWD_RESET_PWD_SUBMIT_BTN);
        // With no loginName from the launching intent, the click does nothing beyond tracking and
        // shows no message.
        if(!TextUtils.isEmpty(activity.loginName)) {
            if (activity.checkIdRequired && TextUtils.isEmpty(activity.idNumberInput.getText().toString())) {
                activity.dialogTools.showMessage("请输入证件号码", activity, false);
            } else if (TextUtils.isEmpty(activity.newPasswordInput.getText().toString())) {
                activity.dialogTools.showMessage("请输入新密码", activity, false);
            } else if (TextUtils.isEmpty(activity.confirmPasswordInput.getText().toString())) {
                activity.dialogTools.showMessage("请确认新密码", activity, false);
            } else if(!TextUtils.equals(activity.newPasswordInput.getText().toString(), activity.confirmPasswordInput.getText().toString())) {
                activity.dialogTools.showMessage("两次输入的密码不一致", activity, false);
            } else {
                // Type 1 needs a valid phone, a password that passes the check against that phone,
                // a captcha, and an OTP that was both requested and typed.
                if (activity.resetType == 1) {
                    if (!InputValidator.checkPhoneNumberDefault(activity.phoneInput, view, activity))
                        return;
                    if (!InputValidator.checkPasswordAgainstPhone(activity.newPasswordInput, activity.phoneInput, view, activity))
                        return;
                    if (TextUtils.isEmpty(activity.captchaInput.getText().toString())) {
                        activity.dialogTools.showMessage("请输入图形验证码", activity, false);
                    } else if (!activity.otpSent) {
                        activity.dialogTools.showMessage("请先获取验证码", activity, false);
                    } else if (TextUtils.isEmpty(activity.otpInput.getText().toString())) {
                        activity.dialogTools.showMessage("请输入验证码", activity, false);
                    } else {
                        activity.submitResetWithOtp();
                    }
                } else if (activity.resetType == 2) {
                    if (!InputValidator.checkPasswordBasic(activity.newPasswordInput, view, activity))
                        return;
                    activity.submitResetWithSafetyType("02");
                } else if (activity.resetType == 3) {
                    if (!InputValidator.checkPasswordBasic(activity.newPasswordInput, view, activity))
                        return;
                    activity.submitResetWithSafetyType("03");
                }
            }
        }
    }
}

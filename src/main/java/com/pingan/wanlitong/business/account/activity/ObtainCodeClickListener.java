/*
 * Validates the password form before an SMS code is requested, showing a message dialog at the
 * first failing check. It then sends the code through UpdatePasswordActivity, using the start
 * token or the logged-in user's mobile.
 */
package com.pingan.wanlitong.business.account.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

/**
 * 获取验证码
 */
class ObtainCodeClickListener implements View.OnClickListener {
    final UpdatePasswordActivity activity;

    ObtainCodeClickListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checks run in a fixed order: old, new and confirm fields not empty, then the basic rules
        // on the new password, then new equals confirm. Only the first failure is reported.
        if (TextUtils.isEmpty(
                activity.oldPasswordInput.getText().toString())) {
            activity.dialogTools.showMessageDialog("请输入旧密码", activity, false);
        } else if (TextUtils.isEmpty(
                activity.newPasswordInput.getText().toString())) {
            activity.dialogTools.showMessageDialog("请输入新密码", activity, false);
        } else if (TextUtils.isEmpty(
                activity.confirmPasswordInput.getText()
                        .toString())) {
            activity.dialogTools.showMessageDialog("请确认新密码", activity, false);
        } else {
            if (InputValidator.checkPasswordBasic(activity.newPasswordInput, view, activity)) {
                if (!TextUtils.equals(activity.newPasswordInput.getText().toString(),
                        activity.confirmPasswordInput.getText().toString())) {
                    activity.dialogTools.showMessageDialog("两次输入的密码不一致", activity, false);
                } else {
                    // When canResend is false, every check can pass and still nothing is sent.
                    if (activity.canResend) {
                        // The send button is made unclickable before the request, so repeated taps
                        // cannot start a second send.
                        activity.sendOtpButton.setClickable(false);
                        if (activity.abnormalLogin) { // 设备异常后登录
                            activity.sendSmsWithToken(activity.phoneNumber, activity.token);
                        } else {
                            activity.sendSmsForLoggedIn(activity.userBean.userMobile);
                        }
                    }
                }
            }
        }
    }
}

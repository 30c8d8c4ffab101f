/*
 * Validates the full password form and, only when every check passes, asks UpdatePasswordActivity
 * to submit the change; each failing check shows one message dialog and stops.
 */
package com.pingan.wanlitong.business.account.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

/**
 * 提交密码单击监听器
 */
class SubmitPasswordClickListener implements View.OnClickListener {
    final UpdatePasswordActivity activity;

    SubmitPasswordClickListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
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
            // The three empty checks and these two steps match ObtainCodeClickListener, so both
            // buttons enforce the same password rules.
            if (InputValidator.checkPasswordBasic(activity.newPasswordInput, view, activity)) {
                if (!TextUtils.equals(activity.newPasswordInput.getText().toString(),
                        activity.confirmPasswordInput.getText().toString())) {
                    activity.dialogTools.showMessageDialog("两次输入的密码不一致", activity, false);
                } else if (!activity.otpSent) {
                    activity.dialogTools.showMessageDialog("请先获取验证码", activity, false);
                } else if (TextUtils.isEmpty(activity.otpCodeInput.getText().toString())) {
                    activity.dialogTools.showMessageDialog("请输入验证码", activity, false);
                } else {
                    // submitPasswordChange disables the submit button, so a second tap cannot
                    // resubmit until the activity gets a reply, timeout or failure for that
                    // request.
                    activity.submitPasswordChange();
                }
            }
        }
    }
}

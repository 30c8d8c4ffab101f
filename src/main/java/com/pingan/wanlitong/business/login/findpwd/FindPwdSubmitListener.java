/*
 * Checks that login name and captcha are non-empty, in that order, showing one prompt for the
 * first empty field; only then hides the keyboard and calls submitResetRequest.
 */
package com.pingan.wanlitong.business.login.findpwd;

import android.text.TextUtils;
import android.view.View;

class FindPwdSubmitListener implements View.OnClickListener {
    final FindPwdActivity activity;
    FindPwdSubmitListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.loginNameInput.getText().toString())) {
            activity.dialogTools.showMessageWithButton("请输入用户名", activity, "确定", false);
        } else if (TextUtils.isEmpty(activity.captchaInput.getText().toString())) {
            activity.dialogTools.showMessageWithButton("请输入验证码", activity, "确定", false);
        } else {
            // Whitespace-only input passes these checks, since TextUtils.isEmpty tests length
            // only.
            activity.hideKeyboard(view);
            activity.submitResetRequest();
        }
    }
}

/*
 * Click handler that requests a fresh captcha image; unlike the find-password version, it does not
 * hide the keyboard.
 */
package com.pingan.wanlitong.business.login.findpwd;

import android.view.View;

class ResetPwdCaptchaRefreshListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    ResetPwdCaptchaRefreshListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadCaptcha();
    }
}

/*
 * Reloads the captcha image on click, first hiding the soft keyboard through the clicked view's
 * window token.
 */
package com.pingan.wanlitong.business.login.findpwd;

import android.view.View;

class FindPwdCaptchaRefreshListener implements View.OnClickListener {
    final FindPwdActivity activity;
    FindPwdCaptchaRefreshListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard(view);
        activity.loadCaptcha();
    }
}

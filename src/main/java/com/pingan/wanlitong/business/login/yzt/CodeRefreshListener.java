package com.pingan.wanlitong.business.login.yzt;

import android.view.View;

class CodeRefreshListener implements View.OnClickListener {
    final YZTLoginActivity owner;
    CodeRefreshListener(final YZTLoginActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(final View v) {
        // Taps are ignored while a captcha request is in flight; requestCaptcha checks.
        this.owner.requestCaptcha();
    }

}

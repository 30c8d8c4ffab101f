/*
 * Cancel choice of the status 0002 dialog; it holds its owning callback, and its click handler
 * runs no code.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class LoginVerifyCancelListener implements View.OnClickListener {

    final LoginResponseCallback owner;

    LoginVerifyCancelListener(LoginResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}

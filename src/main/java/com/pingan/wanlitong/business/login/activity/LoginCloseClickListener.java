/*
 * Closes the login screen when the attached view is tapped, by calling finish on the LoginActivity
 * it holds.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;

    LoginCloseClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View arg0) {
        loginActivity.finish();
    }

}

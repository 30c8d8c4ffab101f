/*
 * Login button handler: hides the soft keyboard for the clicked view, then asks LoginActivity to
 * submit the login.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(v);
        activity.submitLogin();
    }
}

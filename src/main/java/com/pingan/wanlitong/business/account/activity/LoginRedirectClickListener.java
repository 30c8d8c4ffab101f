/*
 * Confirm-button handler for the dialog shown after a normal password change: it dismisses that
 * dialog first, then has UpdatePasswordActivity start the login screen.
 */
package com.pingan.wanlitong.business.account.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class LoginRedirectClickListener implements View.OnClickListener {
    final UpdatePasswordActivity activity;
    final ButtonDialog dialog;

    LoginRedirectClickListener(UpdatePasswordActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.navigateToLogin();
    }
}

/*
 * Validates the typed password and, if the check passes, disables the bind button and starts
 * registration on BindYztSetPasswordActivity.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class SetPasswordSubmitClickListener implements View.OnClickListener {
    final BindYztSetPasswordActivity activity;
    SetPasswordSubmitClickListener(BindYztSetPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(InputValidator.checkPasswordBasic(activity.passwordInput, v, activity)) {
            // Disabled before the request starts; the activity re-enables it on failure.
            activity.bindButton.setEnabled(false);
            activity.requestRegisterNewAccount();
        }
    }
}

/*
 * Handles the submit tap on SetNameAndPasswordActivity. It validates the trimmed user name, then
 * has LoginService2 check the password against its confirmation. Only when both pass does it show
 * progress and submit.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;
import com.pingan.wanlitong.business.login.register.LoginCheckResult;
import com.pingan.wanlitong.business.login.register.LoginService2;

class SetPasswordClickListener implements View.OnClickListener {
    final SetNameAndPasswordActivity activity;

    SetPasswordClickListener(SetNameAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(v);

        // The button is disabled before validation so repeated taps cannot submit twice; each
        // failure path turns it back on.
        activity.submitButton.setEnabled(false);
        boolean success = InputValidator.checkUserName(activity.userNameInput.getText().toString().trim(), activity);
        if (!success) {
            activity.submitButton.setEnabled(true);
            return;
        }
        // 校验两次输入的密码
        LoginCheckResult result = LoginService2.getInstance().checkPassword("", activity.passwordInput.getText().toString().trim(), activity.passwordConfirmInput.getText().toString().trim());
        // Only result code 0000 submits, and the button stays disabled here while the request
        // runs; any other code shows the returned message.
        if (TextUtils.equals(result.getCode(), "0000")) {
            activity.dialogTools.showProgress();
            activity.submitNameAndPassword();
        } else {
            activity.showErrorDialog(result.getMessage());
            activity.submitButton.setEnabled(true);
        }
    }
}

/*
 * Validates the registration form of RegisterSetNamePasswordActivity and, only if both checks
 * pass, shows loading and submits. The submit button is disabled at the start of each click and
 * re-enabled on each failing check, so after a submission it stays disabled and this handler
 * cannot start a second one.
 */
package com.pingan.wanlitong.business.login.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.register.LoginCheckResult;
import com.pingan.wanlitong.business.login.register.LoginService2;
import com.pingan.wanlitong.business.login.helper.InputValidator;

class RegisterSetPasswordSubmitListener implements View.OnClickListener {

  final RegisterSetNamePasswordActivity activity;

  RegisterSetPasswordSubmitListener(RegisterSetNamePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_REGISTER_SET_NAME_PASSWORD_SUBMIT);
    activity.hideKeyboard(v);
    activity.submitButton.setEnabled(false);
    if (!InputValidator.checkUserName(activity.userNameInput.getInputString(), activity)) {
      activity.submitButton.setEnabled(true);
      return;
    }
    // The password format is checked together with the phone number; only code 0000 passes, and
    // any other code goes to showLoginError.
    LoginCheckResult loginCheckResult =
        LoginService2.getInstance().checkPasswordFormat(activity.phoneNumber, activity.passwordInput.getInputString());
    if (!TextUtils.equals(loginCheckResult.getCode(), "0000")) {
      activity.showLoginError(loginCheckResult);
      activity.submitButton.setEnabled(true);
      return;
    }
    activity.dialogTools.showLoading();
    activity.submitRegistration();
  }
}

/*
 * Lets the keyboard's Done action on the password field submit the login form through
 * LoginDialog.submitLogin.
 */
package com.pingan.wifi;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

  final LoginDialog owner;

  EditorActionListener(LoginDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    switch (actionId) {
      case EditorInfo.IME_ACTION_DONE:
        owner.submitLogin();
        // Returns false even after submitting, so the action is left unconsumed.
        return false;
      default:
        return false;
    }
  }

}

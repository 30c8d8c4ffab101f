/*
 * On each text change, recomputes the login screen's passwordEmpty flag from the password field
 * and asks the screen to refresh its confirm button.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SecurityLoginPhoneTextWatcher implements TextWatcher {
	final SecurityLoginActivity activity;

	SecurityLoginPhoneTextWatcher(SecurityLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The text is trimmed, so spaces alone leave passwordEmpty true. The before and after
		// callbacks stay empty because only the change itself matters.
		if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
			activity.passwordEmpty = true;
		} else {
			activity.passwordEmpty = false;
		}

		activity.refreshConfirmButton();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

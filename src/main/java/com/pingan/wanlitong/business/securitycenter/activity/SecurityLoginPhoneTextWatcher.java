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

		// Trimming makes whitespace-only input count as empty.
		if (TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {
			activity.phoneEmpty = true;
		} else {
			activity.phoneEmpty = false;
		}

		// Runs after the flag is set, so the button state reflects this keystroke.
		activity.updateLoginButton();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

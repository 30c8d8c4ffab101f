/*
 * On every text change, recomputes the login screen's codeEmpty flag and asks the screen to
 * refresh its confirm button.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SecurityLoginPasswordTextWatcher implements TextWatcher {
	final SecurityLoginActivity activity;

	SecurityLoginPasswordTextWatcher(SecurityLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The flag is read from the code field itself, not from s. Trimming makes whitespace-only
		// input count as empty, so "  " sets codeEmpty to true.
		if (TextUtils.isEmpty(activity.codeInput.getText().toString().trim())) {
			activity.codeEmpty = true;
		} else {
			activity.codeEmpty = false;
		}
		activity.refreshConfirmButton();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

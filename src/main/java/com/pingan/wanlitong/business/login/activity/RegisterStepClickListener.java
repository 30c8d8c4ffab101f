/*
 * Click handler that calls RegisterActivity.refreshToken, the same call the response callback
 * makes after a failed captcha or SMS request.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class RegisterStepClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterStepClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshToken();
	}
}

/*
 * Requests an SMS code for the entered phone number once it passes validation, and only while a
 * resend is allowed. The send button is made unclickable first to prevent repeat requests.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class SecurityResetNewMobileSendCodeClickListener implements View.OnClickListener {
	final SecurityResetNewMobileActivity activity;

	SecurityResetNewMobileSendCodeClickListener(SecurityResetNewMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (InputValidator.checkPhoneNumber(activity.phoneInput, v, "请输入手机号",
				"手机号码格式不正确", activity)) {
			if (activity.canResend) {
				activity.sendOtpButton.setClickable(false);
				activity.sendSmsForLoggedIn(activity.phoneInput.getText().toString());
			}
		}
	}
}

/*
 * Checks the new-mobile form before submission. The phone number must pass the validator, a code
 * must have been requested and entered, and a token must exist before requestSetNewMobile runs.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class SecurityResetNewMobileNextClickListener implements View.OnClickListener {
	final SecurityResetNewMobileActivity activity;

	SecurityResetNewMobileNextClickListener(SecurityResetNewMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (InputValidator.checkPhoneNumber(activity.phoneInput, v, "请输入手机号",
				"手机号码格式不正确", activity)) {
			if (!activity.otpSent) {
				activity.dialogTools.showDialog("请先获取验证码", activity, false);
			} else if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
				activity.dialogTools.showDialog("请输入验证码", activity, "确定", false);
			} else if (activity.tokenId != null) {
				activity.requestSetNewMobile();
			}
		}
	}
}

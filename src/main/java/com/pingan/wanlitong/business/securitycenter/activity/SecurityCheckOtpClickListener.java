/*
 * Guards code submission on the OTP check screen. A code must have been requested and the code
 * field must be non-empty before submitCode runs; otherwise a dialog names the missing step.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.TextUtils;
import android.view.View;

class SecurityCheckOtpClickListener implements View.OnClickListener {
	final SecurityCheckOtpActivity activity;

	SecurityCheckOtpClickListener(SecurityCheckOtpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.otpSent) {
			activity.dialogTools.showDialog("请先获取验证码", activity, false);
		} else if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
			activity.dialogTools.showDialog("请输入验证码", activity, "确定", false);
		} else {
			activity.submitCode();
		}
	}
}

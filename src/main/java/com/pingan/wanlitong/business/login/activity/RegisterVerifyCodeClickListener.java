/*
 * Click handler for the SMS code button: it checks the phone number through LoginService2, then
 * requires a non-empty captcha before requesting the OTP.
 */
package com.pingan.wanlitong.business.login.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.register.LoginCheckResult;
import com.pingan.wanlitong.business.login.register.LoginService2;

class RegisterVerifyCodeClickListener implements View.OnClickListener{

	final RegisterActivity activity;

	RegisterVerifyCodeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginCheckResult result = LoginService2.getInstance().checkPhoneNumber(activity.phoneInput.getInputString());
		// Only result code 0000 counts as a valid number; any other code sends the whole result to
		// showLoginError.
		if(TextUtils.equals(result.getCode(), "0000")){
			String verifyCode = activity.vCodeInput.getInputString();
			if (!TextUtils.isEmpty(verifyCode)) {
				// Blocks repeat taps until the response callback makes the button clickable again.
				activity.optInfoButton.setClickable(false);
				activity.requestOtp();
			} else {
				activity.showError("验证码不能为空");
			}
		}else {
			activity.showLoginError(result);
		}
	}
}

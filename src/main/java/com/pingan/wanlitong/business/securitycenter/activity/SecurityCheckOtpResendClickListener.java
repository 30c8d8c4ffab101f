/*
 * Resends the OTP only while the screen allows a resend and holds a request token. The button is
 * made unclickable first to block repeat taps.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class SecurityCheckOtpResendClickListener implements View.OnClickListener {
	final SecurityCheckOtpActivity activity;

	SecurityCheckOtpResendClickListener(SecurityCheckOtpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.canResend && activity.requestToken != null) {
			activity.resendButton.setClickable(false);
			activity.resendOtp(activity.requestToken);
		}
	}
}

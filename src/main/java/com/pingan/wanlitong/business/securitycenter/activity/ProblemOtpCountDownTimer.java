/*
 * Drives the resend button of SecurityCenterProblemOTPActivity: each tick shows the seconds left
 * in parentheses before the retry text, and when the countdown ends the button becomes clickable
 * again with a plain retry label.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.os.CountDownTimer;

class ProblemOtpCountDownTimer extends CountDownTimer { 
	final SecurityCenterProblemOTPActivity activity;

	ProblemOtpCountDownTimer(SecurityCenterProblemOTPActivity activity,
		long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
	this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendCodeButton.setText("("+ millisUntilFinished / 1000 + ")重新获取");
	}
	
	@Override
	public void onFinish() {
		activity.resendCodeButton.setClickable(true);
		activity.resendCodeButton.setText("重新获取");
	}
}

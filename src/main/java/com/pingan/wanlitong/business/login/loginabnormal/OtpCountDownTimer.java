/*
 * Counts down on FillPhoneActivity's send-code button, showing the remaining whole seconds on each
 * tick and a plain retry label when time runs out.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.os.CountDownTimer;

class OtpCountDownTimer extends CountDownTimer{
	final FillPhoneActivity activity;
	OtpCountDownTimer(FillPhoneActivity activity, long millisInFuture, long countDownInterval){
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	@Override
	public void onFinish() {
		activity.sendCodeButton.setClickable(true);
		activity.sendCodeButton.setText("重新获取");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors the seconds: with 119500 ms left the button reads "(119)重新获取".
		activity.sendCodeButton.setText("("+ millisUntilFinished / 1000L + ")重新获取");
	}
}

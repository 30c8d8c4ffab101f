/*
 * Counts down the SMS resend wait on RegisterActivity's optInfoButton, showing the seconds left on
 * each tick and making the button clickable again with a retry label when time runs out.
 */
package com.pingan.wanlitong.business.login.activity;

import android.os.CountDownTimer;

class RegisterCountDownTimer  extends CountDownTimer{

	final RegisterActivity activity;

	RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4,999 ms left shows as 4.
		activity.optInfoButton.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.optInfoButton.setClickable(true);
		activity.optInfoButton.setText("重新获取");
	}
}

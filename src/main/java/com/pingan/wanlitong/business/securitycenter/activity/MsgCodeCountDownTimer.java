/*
 * Runs the countdown on an AbsBaseMsgCodeActivity's message-code button. Each tick shows the whole
 * seconds left in red, and when the countdown finishes the button is enabled again with a retry
 * label in dark red.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.os.CountDownTimer;
import android.text.Html;

import com.pingan.wanlitong.R;

class MsgCodeCountDownTimer extends CountDownTimer { 
	final AbsBaseMsgCodeActivity activity;
	
	MsgCodeCountDownTimer(AbsBaseMsgCodeActivity activity, long millisInFuture,
		long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4,999 ms remaining is shown as 4s.
		activity.getMsgCodeButton.setText(Html.fromHtml(millisUntilFinished/1000 + "s后重发"));
		activity.getMsgCodeButton.setTextColor(activity.getResources().getColor(R.color.wlt_security_text_red));
	}
	
	@Override
	public void onFinish() {
		activity.getMsgCodeButton.setEnabled(true);
		activity.getMsgCodeButton.setText("重新获取");
		activity.getMsgCodeButton.setTextColor(activity.getResources().getColor(R.color.wlt_gesture_password_dark_red));
	}
}

/*
 * Base screen for typing an SMS verification code. It binds the code field, the send-code button
 * and a title-bar submit button, and starts both buttons disabled. Subclasses get a restartable
 * countdown that is cancelled when the activity is destroyed.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;

public class AbsBaseMsgCodeActivity extends BaseTitleBarActivity {

	protected EditText	msgCodeEdit;
	protected TextView	getMsgCodeButton;

	protected TitleButton	submitButton;

	private MsgCodeCountDownTimer	countDownTimer;

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {

		getSupportActionBar().setTitle("填写验证码");

		submitButton = getSupportActionBar().addTextButton("提交");

		// Subclasses enable submit after a code is sent and enable send-code again after a send
		// fails.
		submitButton.setEnabled(false);

		getMsgCodeButton = (TextView) findViewById(R.id.tv_get_msg);
		getMsgCodeButton.setEnabled(false);
		msgCodeEdit = (EditText) findViewById(R.id.et_msg_code);

	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_security_activity_msg_receive;
	}

	/**
	 * 开始验证码计时器（60s倒计时）
	 */
	protected void startCountDown() {
		// A running timer is cancelled first, so repeated calls do not leave two countdowns
		// ticking.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The timer runs 60000 ms in total with a 1000 ms tick, which gives 60 one-second steps.
		countDownTimer = new MsgCodeCountDownTimer(this, 60000, 1000);
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}
}

/*
 * Attaches a send-code click listener and handles the reply for request code 102. On status "0000"
 * it records the phone and session value, shows where the code went, enables submit and starts the
 * countdown. Otherwise it re-enables send-code and shows the server message.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.widget.TextView;

import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.lottery.SendOtpResponse;

/**
 * 短信验证码接收基类
 */
public class BaseMsgCodeActivity extends AbsBaseMsgCodeActivity implements ResponseCallback {

	protected String	sessionId;

	private String		phone;

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		getMsgCodeButton.setOnClickListener(new BaseMsgCodeSendClickListener(this));
	}

	@Override
	public void deliver(Object data, int what) {
		
		dialogTools.dismissProgress();

		byte[] responseData = (byte[]) data;
		String result = new String(responseData);
		Logger2.error("msg code response:" + result);

		switch (what) {
		// 申请短信验证码
			case 102:
				SendOtpResponse sendOtpResponse = new SendOtpResponse();
				sendOtpResponse.parse(result);

				if ("0000".equals(sendOtpResponse.statusCode)) {
					this.phone = sendOtpResponse.regMobilePhoneNo;
					// The session id is taken from the reply's sendOtpTime field.
					this.sessionId = sendOtpResponse.sendOtpTime;

					((TextView) findViewById(R.id.tv_phone)).setText("短信验证码已发送到：" + phone);

					submitButton.setEnabled(true);
					startCountDown();
					return;
				}
				// Send-code is re-enabled so the user can ask again after a failed send.
				getMsgCodeButton.setEnabled(true);

				dialogTools.showAlert(sendOtpResponse.message, this, false);
				break;

			default:
				break;
		}
	}
}

/*
 * Verifies the bound mobile before the security-question screen opens. process shows the stored
 * mobile and fetches the first image. loadImageCode stamps each fetch with a timestamp that submit
 * later sends with both typed codes, and reset asks for an SMS. All three replies come back
 * through deliver, told apart by request code. A failed check fetches a fresh image, while a
 * rejected send, a failed request or an unparsable reply unlocks the send button.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.bean.CheckInfoResponse;
import com.pingan.wanlitong.business.login.helper.LoginRequestParams;
import com.pingan.wanlitong.business.securitycenter.bean.SecurityCheckOtpResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Before the security questions are set for the first time, the bound mobile is verified with an
 * image code and an SMS code; a correct pair opens SecurityCenterProblemActivity.
 */
public class SecurityCenterProblemOTPActivity extends BaseTitleBarActivity implements ResponseCallback {

	/**
	 * These request codes go to RequestManager, and deliver matches them to tell an image fetch,
	 * an SMS send and a code check apart.
	 */
	private static final int REQUEST_IMAGE_CODE = 1;
	private static final int REQUEST_SEND_OTP = 2;
	private static final int REQUEST_CHECK_OTP = 3;
	TextView resendCodeButton;
	EditText imageCodeEdit;
	private EditText otpCodeEdit;
	private ImageView imageCodeView;
	/**
	 * Read once in process from the logged-in user's info, and sent with both the SMS request and
	 * the check.
	 */
	private String mobile;
	private String timestamp;
	/**
	 * Null until the first successful SMS send; it is kept so onDestroy can cancel it.
	 */
	private ProblemOtpCountDownTimer countDownTimer;

	@Override
	protected int initPageLayoutID() {
		return R.layout.security_activity_problem_otp;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("验证手机号");
		imageCodeEdit = (EditText) findViewById(R.id.et_login_code);
		imageCodeView = (ImageView) findViewById(R.id.imgeCode);
		otpCodeEdit = (EditText) findViewById(R.id.et_code);
		resendCodeButton = (TextView) findViewById(R.id.btn_obtaincode);
	}

	@Override
	protected void initPageViewListener() {
		resendCodeButton.setOnClickListener(new ProblemOtpResetClickListener(this));
		imageCodeView.setOnClickListener(new ProblemOtpImageClickListener(this));
		findViewById(R.id.btn_security_question_otp_submit).setOnClickListener(new SecurityProblemOtpSubmitListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		mobile = UserInfoCommon.getInstance().getUserInfo().getUserMobile();
		((TextView) findViewById(R.id.tv_phone)).setText(mobile);
		loadImageCode();
	}

	final void loadImageCode() {
		// Every fetch replaces the stamp, including the one after a failed check, so a code typed
		// from an older image goes out with the newer stamp.
		timestamp = String.valueOf(System.currentTimeMillis());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("timestamp", timestamp);
		new RequestManager(this).sendRequest(params, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), REQUEST_IMAGE_CODE, this);
	}

	/**
	 * The send button stays locked until the request fails or the countdown ends.
	 */
	final void prepareReset(View view) {
		view.setClickable(false);
	}

	/**
	 * 重新获取短信验证码
	 */
	final void reset() {
		dialogTools.showLoading();
		Map<String, String> params = LoginRequestParams.buildMobileParams(this, mobile);
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.SEND_SMS_FOR_LOGINED.getUrl(), REQUEST_SEND_OTP, this);
	}

	final void submit() {
		// Only the SMS code is required; the image code goes out as typed, untrimmed and possibly
		// empty.
		if (otpCodeEdit.getText().toString().trim().length() == 0) {
			dialogTools.showDialog("请输入短信验证码", this, false);
			return;
		}
		dialogTools.showLoading();
		Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
		params.put("mobile", mobile);
		params.put("otpCode", otpCodeEdit.getText().toString().trim());
		params.put("vcode", imageCodeEdit.getText().toString());
		params.put("timestamp", timestamp);
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.SECURITY_50_SECURITY_CHECK_OTP_CODE.getUrl(), REQUEST_CHECK_OTP, this);
	}

	@Override
	public void deliver(Object data, int requestCode) {
		dialogTools.dismissLoading();
		// Every reply arrives as raw bytes: the image reply is decoded as a bitmap, and the other
		// two as text in the platform charset.
		byte[] bytes = (byte[]) data;
		if (requestCode == REQUEST_IMAGE_CODE) {
			imageCodeView.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
			return;
		}
		String result = new String(bytes);
		try {
			if (requestCode == REQUEST_SEND_OTP) {
				CheckInfoResponse response = JsonParser.parse(result, CheckInfoResponse.class);
				// A send counts as done only when both the base success check passes and the
				// status code is "0000". Then a new timer starts; otherwise the button is
				// re-enabled and the server's message is shown.
				if (response.isSuccess() && "0000".equals(response.getStatusCode())) {
					countDownTimer = new ProblemOtpCountDownTimer(this, 60000, 1000);
					countDownTimer.start();
				} else {
					resendCodeButton.setClickable(true);
					dialogTools.showDialog(response.getMessage(), this, false);
				}
			} else if (requestCode == REQUEST_CHECK_OTP) {
				SecurityCheckOtpResponse response = JsonParser.parse(result, SecurityCheckOtpResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					Intent intent = new Intent(this, SecurityCenterProblemActivity.class);
					intent.putExtra("tokenId", response.getTokenId());
					startActivity(intent);
					finish();
				} else {
					// The image is refreshed before the message shows, so the next try needs the
					// new image's code.
					loadImageCode();
					dialogTools.showDialog(response.getMessage(), this, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A reply that fails to parse also unlocks the send button, whichever request it
			// answered.
			resendCodeButton.setClickable(true);
			dialogTools.showDialog(getString(R.string.network_error_connect_failed), this, false);
		}
	}

	@Override
	public void handleResponseFail(int requestCode) {
		// Any failed request, not only an SMS send, unlocks the send button before the base class
		// handles the failure.
		resendCodeButton.setClickable(true);
		super.handleResponseFail(requestCode);
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}

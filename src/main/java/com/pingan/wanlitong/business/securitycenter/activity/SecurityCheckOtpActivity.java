/*
 * Checks an SMS code for the bound mobile and, on success, opens SecurityResetNewMobileActivity
 * with the returned token. Sending the code is left to AbsSendOtpActivity. This class hands it the
 * send button and hint view, fills phoneNumber, and forwards every reply except its own check to
 * the base deliver.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.AbsSendOtpActivity;
import com.pingan.wanlitong.business.securitycenter.bean.SecurityCheckOtpResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * Verifies the bound mobile with an SMS code before a new number is set; the token of a correct
 * code goes on to SecurityResetNewMobileActivity ("01" marks the SMS path).
 */
public class SecurityCheckOtpActivity extends AbsSendOtpActivity {

	/**
	 * deliver uses this code to pick out the check reply; any other code goes to the base class.
	 */
	private static final int REQUEST_CHECK_OTP = 20;
	EditText codeInput;
	TextView resendButton;
	/**
	 * Stays empty when the intent carries no "token" extra.
	 */
	String requestToken = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.security_activity_check_otp;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("短信验证");
		codeInput = (EditText) findViewById(R.id.et_code);
		resendButton = (TextView) findViewById(R.id.btn_obtaincode);
		// sendOtpButton and otpHintView are inherited fields; these assignments hand this layout's
		// views to the base class.
		sendOtpButton = resendButton;
		otpHintView = (TextView) findViewById(R.id.tv_phone);
	}

	@Override
	protected void initPageViewListener() {
		resendButton.setOnClickListener(new SecurityCheckOtpResendClickListener(this));
		findViewById(R.id.btn_submit).setOnClickListener(new SecurityCheckOtpClickListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// phoneNumber is inherited, so both resendOtp and submitCode send the logged-in user's
		// mobile.
		phoneNumber = UserInfoCommon.getInstance().getUserInfo().getUserMobile();
		if (getIntent().getStringExtra("token") != null) {
			requestToken = getIntent().getStringExtra("token");
		}
	}

	final void resendOtp(String token) {
		sendSmsWithToken(phoneNumber, token);
	}

	final void submitCode() {
		dialogTools.showLoading();
		Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
		params.put("mobile", phoneNumber);
		// No emptiness check runs here, so an empty code is sent as is.
		params.put("otpCode", codeInput.getText().toString().trim());
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.SECURITY_50_SECURITY_CHECK_OTP_CODE.getUrl(), REQUEST_CHECK_OTP, this);
	}

	@Override
	public void deliver(Object result, int connectionId) {
		if (connectionId != REQUEST_CHECK_OTP) {
			super.deliver(result, connectionId);
			return;
		}
		// Replies for the base class return above, so this dismiss runs only for the check.
		dialogTools.dismissLoading();
		try {
			SecurityCheckOtpResponse response = JsonParser.parse(new String((byte[]) result), SecurityCheckOtpResponse.class);
			if (response.isSuccess() && response.isResultSuccess()) {
				Intent intent = new Intent(this, SecurityResetNewMobileActivity.class);
				intent.putExtra("tokenId", response.getTokenId());
				intent.putExtra("checkType", "01");
				// This screen is not finished, so going back from the next one returns here.
				startActivity(intent);
			} else {
				dialogTools.showDialog(response.getMessage(), this, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialogTools.showDialog(getString(R.string.network_error_connect_failed), this, false);
		}
	}
}

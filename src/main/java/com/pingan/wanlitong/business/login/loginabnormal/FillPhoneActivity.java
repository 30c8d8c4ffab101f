/*
 * Lets the user attach a phone number to the account named in the launching intent. process reads
 * token, accountTokenId and userName, then queries the bind status; the reply arrives in deliver
 * as request 2 and decides whether the card-number field is shown and required. The send-code
 * button asks for an SMS code, and a successful reply starts a 120-second OtpCountDownTimer on
 * that button. Next goes through FillPhoneNextListener, checkPhoneAndBind and submitFillPhone,
 * whose reply FillPhoneBindResponseCallback handles. Listeners, timer and callback work through
 * this activity's package-private fields and final methods, and a result from
 * FillPhoneExistActivity is passed straight back to this activity's caller.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.http.RequestManager;
import com.pingan.common.http.RequestUtils;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.bean.LoginAbnormalQueryFillPhoneResponse;
import com.pingan.wanlitong.business.login.helper.LoginVerifyHelper;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FillPhoneActivity extends BaseTitleBarActivity implements ResponseCallback{
	private TextView userNameText;
	protected EditText phoneNumberInput;
	private EditText codeInput;
	protected TextView sendCodeButton;
	private TextView  validateText;
	private LinearLayout creditCardLayout;
	protected EditText  creditCardInput;
	private Button nextButton;
	private String userName;
	private String token;
	
	/**
	 * Holds the running code countdown, or null; startCountDown replaces it and onDestroy cancels
	 * and clears it.
	 */
	protected CountDownTimer countDownTimer = null;
	/**
	 * Sent with the bind request; FillPhoneBindResponseCallback overwrites it with the id from
	 * each bind reply, so a retried submit carries the latest one.
	 */
	String accountTokenId;
	
	/**
	 * Set only by handlePhoneStatus from the status query; while true, FillPhoneNextListener
	 * insists on a non-empty card number before binding.
	 */
	boolean creditCardRequired = false;

	@Override
	protected int initPageLayoutID() {
		return R.layout.login_activity_abnormal_fill_phone;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("绑定手机号码");
		userNameText = (TextView) findViewById(R.id.tv_login_abnormal_fillPhone_userName);
		phoneNumberInput = (EditText) findViewById(R.id.et_login_abnormal_fillPhone_phoneNumber);
		codeInput = (EditText) findViewById(R.id.et_code);
		sendCodeButton = (TextView) findViewById(R.id.btn_obtaincode);
		validateText = (TextView) findViewById(R.id.tv_wlt_login_validate_txt);
		creditCardLayout = (LinearLayout) findViewById(R.id.llyt_login_abnormal_fillPhone_creditCard);
		creditCardInput = (EditText) findViewById(R.id.et_login_abnormal_fillPhone_creditCard);
		
		nextButton = (Button) findViewById(R.id.btn_login_abnormal_fillPhone_next);
	}

	@Override
	protected void initPageViewListener() {
		sendCodeButton.setOnClickListener(new FillPhoneSendCodeListener(this));
		nextButton.setOnClickListener(new FillPhoneNextListener(this));
	}

	/**
	 * Checks the trimmed phone number in order, empty first and then format, and shows the first
	 * failing message; only a number passing both is submitted. The SMS code and card number are
	 * not checked here.
	 */
	final void checkPhoneAndBind(){
		if(TextUtils.isEmpty(phoneNumberInput.getText().toString().trim())){
			showErrorDialog("手机号不能为空");
		}else if(!StringUtils.isPhoneNumber(phoneNumberInput.getText().toString().trim())){
			showErrorDialog("手机号格式不正确");	
		}else{
			submitFillPhone();
		}
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = FillPhoneActivity.this.getIntent();
		if(intent != null){
			// getStringExtra returns null for any extra the caller did not set, and those nulls
			// are later sent as request fields.
			token = intent.getStringExtra("token");
			accountTokenId = intent.getStringExtra("accountTokenId");
			userName = intent.getStringExtra("userName");
		}
		
		userNameText.setText("您的万里通账号：" + userName + "没有绑定手机，");
		// The status reply comes back through deliver with request code 2; until then
		// creditCardRequired stays false.
		queryBindStatus();
	}
	
	/**
	 * Builds the SMS-code request from the common parameters plus the trimmed phone number and an
	 * empty vcode, signs it, and hands it to LoginVerifyHelper with this activity as both context
	 * and callback.
	 */
	final void requestSmsCode(){
		Map<String, String> sendData = RequestParamsBuilder.buildCommonParams(this);
		sendData.put("mobile", phoneNumberInput.getText().toString().trim());
		sendData.put("vcode", "");
		SignUtil.signWithLegacyKey(sendData);
		// 发送请求
		LoginVerifyHelper.sendSmsCode(this, this, sendData);
	}
	
	/**
	 * Status query keyed by the launch token; request code 2 routes the reply through deliver to
	 * handlePhoneStatus.
	 */
	private void queryBindStatus(){
		Map<String, String> sendData = RequestParamsBuilder.buildCommonParams(this);
		sendData.put("authType", "SHA1");
		sendData.put("token", token);
		SignUtil.signWithLegacyKey(sendData);
		new RequestManager(this).sendRequest(sendData, ServerUrl.LOGIN_50_ABNORMAL_QUERY_FILL_PHONE.getUrl(), 2, this);;
	}
	
	private void submitFillPhone(){
		Map<String, String> sendData = RequestParamsBuilder.buildCommonParams(this);
		sendData.put("authType", "SHA1");
		sendData.put("token", token);
		sendData.put("phoneNo", phoneNumberInput.getText().toString().trim());
		sendData.put("accountTokenId", accountTokenId);
		sendData.put("otpCode", codeInput.getText().toString().trim());
		// The card number is RSA-encrypted with the bundled certificate, wrapped in a JSON object,
		// and that JSON is encrypted again as one request parameter. It is sent even while the
		// card field is hidden, in which case whatever the hidden input holds is encrypted.
		JSONObject cardNo = new JSONObject();
		try {
			cardNo.put("cardNo", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", creditCardInput.getText().toString().trim(), this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		sendData.put("cardNo", CryptoHelper.encryptRequestParam(cardNo.toString()));
		// Signing runs after every field is put into the map, so new fields belong above this
		// call.
		SignUtil.signWithLegacyKey(sendData);
		// The bind reply is parsed through the type token and handled by
		// FillPhoneBindResponseCallback, not by deliver.
		RequestUtils.request(this, ServerUrl.LOGIN_52_ABNORMAL_FILL_PHONE.getUrl(), sendData, new FillPhoneBindResponseCallback(this), new FillPhoneBindResponseType(this));
	}
	
	/**
	 * Receives raw byte replies, decodes them with the platform default charset, and dispatches on
	 * the request code; 2 is the status query sent by queryBindStatus.
	 */
	@Override
	public void deliver(Object object, int requestCode) {
		LoginLogger.log("connectionId = " + requestCode);
		// A null reply is dropped silently: no dialog appears and the loading dialog is not
		// dismissed here.
		if (null == object) {
			return;
		}
		try {
			String jsonData = new String((byte[]) object);
			LoginLogger.log("jsonData = " + jsonData);
			switch (requestCode) {
			case 2:
				LoginAbnormalQueryFillPhoneResponse response = JsonParser.parse(jsonData, LoginAbnormalQueryFillPhoneResponse.class);
				handlePhoneStatus(response.getPhoneStatus());
				break;
			// A reply whose resultIsSuccess is the string "true" starts the countdown; anything
			// else, a missing value included, shows resultMessage, or the generic connection error
			// when that is empty.
			case 555:
				Map<String, String> checkInfo = LoginVerifyHelper.parseCheckInfo(jsonData);
				String resultIsSuccess = checkInfo.get("resultIsSuccess");
				String resultMessage = checkInfo.get("resultMessage");
				if (TextUtils.equals(resultIsSuccess, Boolean.TRUE.toString())) {
					startCountDown();
				} else {
					showErrorDialog(resultMessage);
				}
				break;
			} 
		}catch (Exception e) {
			e.printStackTrace();
			showNetworkError();
		}
    }
	
	/**
	 * Opens FillPhoneExistActivity with the launch token, the typed phone number, and the account
	 * name and id taken from the bind reply.
	 */
	final void startExistActivity(String userName, String accountTokenId){
		Intent intent = new Intent();
		intent.setClass(FillPhoneActivity.this, FillPhoneExistActivity.class);
		intent.putExtra("token", token);
		intent.putExtra("accountTokenId", accountTokenId);
		intent.putExtra("userName", userName);
		intent.putExtra("phoneNo", phoneNumberInput.getText().toString().trim());
		// Request code 21 is the one onActivityResult matches to forward the result.
		startActivityForResult(intent, 20 + 1);
	}
	
	/**
	 * Status "01" changes nothing, "02" shows the card field and makes it required, and "03" hides
	 * it and drops the requirement; any other value, null included, leaves both as they were.
	 */
	private void handlePhoneStatus(String status){
		if(TextUtils.equals("01", status)){
			
		}else if(TextUtils.equals("02", status)){
			creditCardLayout.setVisibility(View.VISIBLE);
			creditCardRequired = true;
		}else if(TextUtils.equals("03", status)){
			creditCardLayout.setVisibility(View.GONE);
			creditCardRequired = false;
		}
	}
	
	/**
	 * Shows the "code sent to" text with the trimmed number, then starts a fresh 120-second timer
	 * that ticks every second.
	 */
	private void startCountDown(){
		validateText.setText(String.format(getString(R.string.login_send_otp_to),
				phoneNumberInput.getText().toString().trim()));
		validateText.setVisibility(View.VISIBLE);
		// Cancelling the earlier timer first stops two timers from writing the button text at once
		// after a second code request.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new OtpCountDownTimer(this, 120000L, 1000L);
		countDownTimer.start();
	}
	
	private void showNetworkError() {
		showErrorDialog("");
	}
	
	/**
	 * Dismisses any loading dialog before alerting. A null or empty message falls back to the
	 * generic connection-failed string, which is how showNetworkError works.
	 */
	final void showErrorDialog(String msg){
		dialogTools.dismissLoadingDialog();
		dialogTools.showAlertDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg, this, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventTracker.startPageTrack(this, PageId.LOGIN_ABNORMAL_FILL_PHONE);
	}
	 
	@Override
	protected void onStop() {
		super.onStop();
		EventTracker.endPageTrack(this, PageId.LOGIN_ABNORMAL_FILL_PHONE);
	}

	@Override
	protected void onDestroy() {
		// Cancelled here so its ticks stop updating the button of a destroyed activity.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//FillPhoneExistActivity
		LoginLogger.log("FillPhoneActivity requestCode = " + requestCode + "   resultCode = " + resultCode);
		// Hands FillPhoneExistActivity's result code and data unchanged to this activity's caller
		// and closes. Whatever that screen chose, a cancel included, ends this screen too.
		if (requestCode == 20 + 1) {
			setResult(resultCode, data);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}		
	}
	
}

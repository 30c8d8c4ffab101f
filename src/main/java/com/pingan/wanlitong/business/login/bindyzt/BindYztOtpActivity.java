/*
 * First step of binding an account: the user enters a phone number, requests an SMS code and
 * submits it. deliver handles three replies by connection id. Reply 555 reports whether the SMS
 * was sent and starts a two-minute countdown. Reply 2 checks the code, stores tokenId and fires
 * the registration check. Reply 3 stores loginName, token and tokenId and opens either the
 * password screen or the user-info screen. The registration check sends the tokenId saved from
 * reply 2, so those two replies depend on each other in that order.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.login.bean.GetLoginNameByMoblieResponse;
import com.pingan.wanlitong.business.login.bean.LoginBindYZTCheckPhoneNumberIsRegisterResponse;
import com.pingan.wanlitong.business.login.helper.LoginVerifyHelper;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/***
 *  绑定一账通第一页 输入otp
 */
public class BindYztOtpActivity extends BaseTitleBarActivity implements ResponseCallback {

	protected EditText phoneNumberEdit; // 手机号
	private EditText codeEdit; // 验证码
	protected TextView obtainCodeView; // 获取验证码

	private Button nextButton; // 下一步
	private TextView validateTextView;

	private TextView titleView; // 标题

	/**
	 * Read from the launching Intent and passed unchanged to both child screens.
	 */
	private String toaPartyNo;

	/**
	 * Created on each successful send; onDestroy cancels the one held here.
	 */
	protected CountDownTimer countDownTimer = null;

	/**
	 * First set from the code-check reply and sent in the registration check, then overwritten by
	 * the registration-check reply before being handed to the next screen.
	 */
	private String tokenId; // 接口返回tokenId
	private String loginName; // 接口返回的登录名
	/**
	 * Filled only from the registration-check reply.
	 */
	private String token;

	@Override
	protected int initPageLayoutID() {
		return R.layout.login_activity_bind_yzt_otp;
	}

	/**
	 * Reads toaPartyNo, which stays null when the Intent lacks it, and sets the title using the
	 * titleView found in initPageView. Html.fromHtml turns the font tag into red text for the
	 * middle phrase.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		// 获取上一页面传递过来的参数
		Intent intent = getIntent();
		if (null != intent) {
			toaPartyNo = intent.getStringExtra("toaPartyNo");
		}

		// 设置标题的字体颜色
		titleView.setText(Html.fromHtml("把您的<font color=\"#ff0000\">一账通</font>账号与万里通账号绑定，让积分使用更便捷。"));
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("账户绑定");

		titleView = (TextView) this.findViewById(R.id.tv_login_bindYzt_title);
		phoneNumberEdit = (EditText) this.findViewById(R.id.etwd_login_bindYzt_phoneNumber);
		codeEdit = (EditText) this.findViewById(R.id.et_code);
		obtainCodeView = (TextView) findViewById(R.id.btn_obtaincode);
		validateTextView = (TextView) this.findViewById(R.id.tv_wlt_login_validate_txt);
		nextButton = (Button) this.findViewById(R.id.btn_login_bindYzt_setOtp_next);
	}

	@Override
	protected void initPageViewListener() {
		obtainCodeView.setOnClickListener(new OtpNextClickListener(this));
		nextButton.setOnClickListener(new OtpResendClickListener(this));
	}

	/**
	 * 请求发送otp
	 */
	final void sendOtpCode() {
		// Sends the trimmed phone number with an empty vcode. The map is signed with the legacy
		// key after every field is put, then handed to LoginVerifyHelper with this activity as
		// callback.
		Map<String, String> param = RequestParamsBuilder.buildCommonParams(this);
		param.put("mobile", phoneNumberEdit.getText().toString().trim());
		param.put("vcode", "");
		SignUtil.signWithLegacyKey(param);
		LoginVerifyHelper.sendSmsCode(this, this, param);
	}

	/**
	 * 校验otp 验证码
	 */
	final void verifyOtpCode() {
		// The loading dialog shown here stays up through the registration check. It is dismissed
		// when reply 3 arrives or when showErrorDialog runs. The reply to this request arrives
		// with connection id 2.
		dialogTools.showLoadingDialog();
		Map<String, String> param = RequestParamsBuilder.buildCommonParams(this);
		param.put("mobile", phoneNumberEdit.getText().toString().trim());
		param.put("otpCode", codeEdit.getText().toString().trim());
		param.put("getToken", "y");
		SignUtil.signWithLegacyKey(param);
		RequestManager manager = new RequestManager(this);
		manager.sendRequest(param, ServerUrl.CHECK_OTP_CODE.getUrl(), 2, this);
	}

	/**
	 * 检查手机号是否已经注册
	 */
	private void checkPhoneNumberRegistered() {
		// Sends fromChannel, phoneNo and the tokenId saved from reply 2; the reply arrives as
		// connection id 3.
		Map<String, String> param = RequestParamsBuilder.buildCommonParams(this);
		param.put("fromChannel", "wlt_app");
		param.put("phoneNo", phoneNumberEdit.getText().toString().trim());
		param.put("tokenId", tokenId);
		SignUtil.signWithLegacyKey(param);
		new RequestManager(this).sendRequest(param, ServerUrl.LOGIN_50_BIND_YZT_CHECK_PHONE_NUMBER.getUrl(), 3, this);
	}

	/**
	 * The payload is treated as raw response bytes and decoded with the platform default charset;
	 * a null payload is dropped with no dialog change. Any exception while casting, parsing or
	 * handling ends in the generic network error dialog.
	 */
	@Override
	public void deliver(Object obj, int method) {
		LoginLogger.log("connectionId = " + method);
		if (obj == null) {
			return;
		}
		try {
			byte[] buf = (byte[]) obj;
			String jsonData = new String(buf);
			LoginLogger.log(method + "  jsonData = " + jsonData);
			switch (method) {
				case 555: {
					Map<String, String> map = LoginVerifyHelper.parseCheckInfo(jsonData);
					String isSuccess = map.get("resultIsSuccess");
					String errMsg = map.get("resultMessage");
					// Success means the flag equals the string "true" exactly, so a missing flag
					// counts as failure and shows errMsg or the generic text.
					if (TextUtils.equals(isSuccess, Boolean.TRUE.toString())) {// 验证码发送成功
						showOtpHintAndStartCountdown();
					} else {
						showErrorDialog(errMsg);
					}
				}
				break;
				case 2: {
					LoginLogger.log("jsonData = " + jsonData);
					GetLoginNameByMoblieResponse response = JsonParser.parse(jsonData, GetLoginNameByMoblieResponse.class);

					// Needs both the outer isSuccess and the body's isResultSuccess. Only then is
					// the registration check started, with the loading dialog still showing.
					if (response != null && response.isSuccess() && response.isResultSuccess()) {

						tokenId = response.getTokenId();

						checkPhoneNumberRegistered();
					} else {
						showErrorDialog(response.getMessage());
					}

				}
				break;
				case 3: {
					// checkPhoneNumberRegistered
					dialogTools.dismissLoadingDialog();
					// The loading dialog is dismissed before parsing, so neither branch below
					// leaves it up.
					LoginBindYZTCheckPhoneNumberIsRegisterResponse response = JsonParser.parse(jsonData, LoginBindYZTCheckPhoneNumberIsRegisterResponse.class);
					if (response != null && response.isSuccess() && response.isResultSuccess()) {
						loginName = response.getLoginName();
						token = response.getToken();
						tokenId = response.getTokenId();

						// A registered number goes to the password screen with request code 2; an
						// unregistered one goes to the user-info screen with request code 1.
						if (response.isRegister()) { // 注册
							navigateToSetPassword();
						} else { // 未注册
							navigateToUserInfo();
						}

					} else {
						showErrorDialog(response.getMessage());
					}
				}
				break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			showNetworkError();
		}
	}

	/**
	 * Fills the hint with the trimmed number via the login_send_otp_to format string. It then
	 * starts a 120 000 ms timer that ticks every 1000 ms, which is about 120 ticks.
	 */
	private void showOtpHintAndStartCountdown() {
		validateTextView.setText(String.format(getString(R.string.login_send_otp_to), phoneNumberEdit
				.getText().toString().trim()));

		validateTextView.setVisibility(View.VISIBLE);

		countDownTimer = new OtpCountDownTimer(this, 120 * 1000, 1000);
		countDownTimer.start();
	}

	/***
	 * 跳转用户信息的界面
	 */
	public void navigateToUserInfo() {
		Intent intent = new Intent();
		intent.setClass(this, BindYztUserInfoActivity.class);
		intent.putExtra("userName", loginName);
		intent.putExtra("userPhone", phoneNumberEdit.getText().toString().trim());
		intent.putExtra("tokenId", tokenId);
		intent.putExtra("token", token);
		intent.putExtra("toaPartyNo", toaPartyNo);
		startActivityForResult(intent, 1);
	}

	/***
	 * 跳转到设置密码界面
	 */
	public void navigateToSetPassword() {
		Intent intent = new Intent();
		intent.setClass(this, BindYztSetPasswordModelActivity.class);
		intent.putExtra("userName", loginName);
		intent.putExtra("userPhone", phoneNumberEdit.getText().toString().trim());
		intent.putExtra("tokenId", tokenId);
		intent.putExtra("token", token);
		intent.putExtra("toaPartyNo", toaPartyNo);
		startActivityForResult(intent, 2);
	}

	/**
	 * Passing "" makes showErrorDialog fall back to the network_error_connect_failed text.
	 */
	private void showNetworkError() {
		showErrorDialog("");
	}

	/**
	 * Dismisses the loading dialog first, so no error path leaves it showing. A null or empty msg
	 * is replaced by the generic connection-failure text.
	 */
	private void showErrorDialog(String msg) {
		dialogTools.dismissLoadingDialog();
		dialogTools.showMessageDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg, this, false);
	}

	/**
	 * Tracking starts on each onStart and ends on the matching onStop, so every return to this
	 * page opens a new tracked span.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EventTracker.startPageTrack(this, PageId.LOGIN_BIND_YZT_OTP);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventTracker.endPageTrack(this, PageId.LOGIN_BIND_YZT_OTP);
	}

	@Override
	protected void onDestroy() {
		// Stops further countdown callbacks once the activity is going away. The field is null if
		// no code was ever sent successfully.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK from either child screen ends the flow with RESULT_OK. Backing out of one,
		// which returns RESULT_CANCELED, leaves this page open. Other request codes only reach super.
		if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

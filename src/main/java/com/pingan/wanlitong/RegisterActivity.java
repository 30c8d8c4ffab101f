/*
 * Drives phone-number registration by sending three signed form posts: one requests a verification
 * code, one checks whether the number is already registered, and one registers the account. Every
 * reply comes back through response(), which parses the JSON body. It picks a result constant by
 * the request tag and posts it as msg.arg1 to handler, whose RegisterHandlerCallback handles it on
 * the main thread. userInfo is created in loadIntentData and gets the phone number just before the
 * register post. When the server reports success, it also gets memberId and is saved.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.http.HttpRequest;
import com.pingan.common.security.CertEncryptUtil;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.common.view.MessageDialog;
import com.pingan.net.core.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.UserInfo;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements ResponseCallback {

	/** 手机号码输入框 */
	EditText phoneEdit = null;
	/** 验证码输入框 */
	EditText codeEdit = null;
	/** 密码输入框 */
	EditText passwordEdit = null;
	/** 密码确认输入框 */
	EditText confirmPasswordEdit = null;
	/** 同意协议复选框 */
	CheckBox agreeCheckBox = null;
	/** 获取验证码按钮 */
	Button sendCodeButton = null;
	/** 注册按钮 */
	Button registerButton = null;
	/** 服务提示文本 */
	String resultMessage = null;
	/**
	 * 协议文本
	 */
	private TextView agreementText = null;

	/** 验证码等待计数 */
	CountDownTimer countDownTimer = null;

	/** 初始化消息 */
	private final int msgInit = 1;
	/** 获取验证码失败 */
	private final int msgSendCodeError = 2;
	/** 获取验证码成功 */
	private final int msgSendCodeOk = 3;
	/** 注册成功 */
	private final int msgRegisterOk = 4;
	/** 注册失败 */
	private final int msgRegisterError = 5;
	/** 获取验证码请求 */
	private final int msgSendCodeRequest = 6;
	/** 注册请求 */
	private final int msgRegisterRequest = 7;
	/** 是否可以注册请求 */
	private final int msgCheckRequest = 8;
	/**
	 * Results of the checkisregistered post: response() sets msgAlreadyRegistered when status is
	 * "1", msgNotRegistered for any other value and msgCheckError when the body is not valid JSON.
	 */
	private final int msgAlreadyRegistered = 9;
	private final int msgNotRegistered = 16;
	private final int msgCheckError = 17;

	/** 用户对象 */
	UserInfo userInfo;

	/** 消息管理 */
	public Handler handler = new Handler(new RegisterHandlerCallback(this));

	@Override
	public final void onRequestComplete() {
		super.onRequestComplete();
		// Runs after the base handling for any finished request, so the register button becomes
		// clickable again whichever of the three posts completed.
		registerButton.setClickable(true);
	}

	@Override
	protected final void loadIntentData() {
		// One UserInfo per load; requestRegister fills userName and mobile, and response() adds
		// memberId before saving it.
		userInfo = new UserInfo();

	}

	@Override
	protected final void initViews() {
		((TextView) findViewById(R.id.txt_title)).setText(R.string.registe);
		findViewById(R.id.txt_back_title).setVisibility(View.VISIBLE);

		phoneEdit = (EditText) findViewById(R.id.edit_phone_input);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
		agreeCheckBox = (CheckBox) findViewById(R.id.chbox);
		sendCodeButton = (Button) findViewById(R.id.btn_get_code);
		registerButton = (Button) findViewById(R.id.btn_regist);
		agreementText = (TextView) findViewById(R.id.txt_register_agreement);
		String string = getString(R.string.register_agreement_hint);
		// The resource string is wrapped in u tags and parsed as HTML only to underline it; any
		// markup inside the string would be interpreted as well.
		agreementText.setText(Html.fromHtml("<u>" + string + "</u>"));
	}

	@Override
	protected final void bindListeners() {
		// Each of the four views gets its own RegisterClickListener instance bound to this
		// activity.
		findViewById(R.id.txt_back_title).setOnClickListener(new RegisterClickListener(this));
		sendCodeButton.setOnClickListener(new RegisterClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		agreementText.setOnClickListener(new RegisterClickListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ui_register;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** 弹出提示对话框 */
	void showMessageDialog(String message, View view, View otherView) {
		// A null message shows nothing; the two views are handed to the confirm listener so it can
		// act on them when the dialog is confirmed.
		if (message != null) {
			MessageDialog dialog = new MessageDialog(this, R.layout.common_dialog, R.style.common_dialog_style, false);
			dialog.setTitleText(getString(R.string.register_dialog_title));
			dialog.setMessageText(message);
			dialog.setConfirmListener(new DialogConfirmListener(this, dialog, view, otherView));
			dialog.show();
		}
	}

	/** 发送验证码请求 */
	void requestSendCode() {
		
		Map<String, String> multiPart = new HashMap<String, String>();
		String phoneNum = phoneEdit.getText().toString().trim();
		multiPart.put("phoneNum", phoneNum);
		multiPart.put("sendType", "SMSCode");
		multiPart.put("authType", "md5");
		new SignUtil();
		// The signature is the MD5 of the joined parameters with the key appended, computed before
		// "sign" is added, so the signature never covers itself; all three posts here use this
		// same scheme.
		String sign = SignUtil.md5(
				CommonUtils.joinParams(multiPart) + "YOUR_SIGN_KEY");
		multiPart.put("sign", sign);
		String url = UrlBuilder.getUrl(getApplicationContext(), "obtainmsgcode");
		// The tag msgSendCodeRequest returns as the tag argument of response(), which uses it to
		// choose how to read the reply.
		new HttpRequest(this).postRequest(multiPart, url, msgSendCodeRequest, null, this);
	}

	/** 注册请求 */
	void requestRegister() {
		// The blocking progress is dismissed in response() when a register reply with a body
		// arrives.
		dialogHelper.showBlockingProgress();
		Map<String, String> multiPart = new HashMap<String, String>();
		multiPart.put("phoneNum", phoneEdit.getText().toString().trim());
		// The password is encrypted with the certificate file before signing, so the signature
		// covers the encrypted value, not the typed text.
		multiPart.put("password", CertEncryptUtil.encrypt("prd_lpms_app_sign.cer",
				passwordEdit.getText().toString().trim(), this));
		multiPart.put("regchannel", "Internet");
		String code = codeEdit.getText().toString().trim();
		multiPart.put("code", code);
		multiPart.put("regfrom", "000009990109034V");
		multiPart.put("authType", "md5");

		new SignUtil();
		String sign = SignUtil.md5(
				CommonUtils.joinParams(multiPart) + "YOUR_SIGN_KEY");
		multiPart.put("sign", sign);
		// Both userName and mobile take the phone number now, so that response() can save a
		// complete record on success.
		userInfo.userName = phoneEdit.getText().toString().trim();
		userInfo.mobile = phoneEdit.getText().toString().trim();
		String url = UrlBuilder.getUrl(getApplicationContext(), "register");
		new HttpRequest(this).postRequest(multiPart, url, msgRegisterRequest, null, this);
	}

	/** 请求响应的处理 */
	@Override
	public void response(int requestID, Object data, int resultCode, int tag) {
		// With null data no message is sent to handler at all.
		if (data != null) {

			byte[] o = (byte[]) data;
			String str = new String(o);
			// obtain(handler) targets handler; arg1 carries the result constant, and if the tag
			// matches none of the three requests arg1 stays 0 and the message is still sent.
			Message msg = Message.obtain(handler);

			if (tag == msgSendCodeRequest) {

				try {
					JSONObject object = new JSONObject(str);
					final String code = object.optString("resultCode");
					resultMessage = object.optString("resultMessage");
					// optString gives "" for a missing resultCode, so only the literal "error"
					// counts as failure; {"resultCode":""} leads to msgSendCodeOk.
					if (code.equals("error")) { // 如果是错误
						msg.arg1 = msgSendCodeError;
					} else {
						msg.arg1 = msgSendCodeOk;
					}
				} catch (JSONException e) {
					msg.arg1 = msgSendCodeError;
					e.printStackTrace();
				}

			} else if (tag == msgRegisterRequest) {

				dialogHelper.dismissProgress();
				try {
					JSONObject object = new JSONObject(str);
					final String code = object.optString("errorCode");
					resultMessage = object.optString("errorMessage");
					final String memberId = object.optString("memberId");
					// Only errorCode "00" is success; any other value, including a missing one,
					// gives msgRegisterError.
					if (code.equals("00")) {
						userInfo.memberId = memberId;
						// The password is blanked before the record is stored, then the user is
						// marked as logged in.
						userInfo.password = "";
						UserInfoCommon.getInstance(RegisterActivity.this).saveUserInfo(userInfo);
						UserInfoCommon.getInstance(this).setIsLogin(true);
						msg.arg1 = msgRegisterOk;
						Map<String, String> map = new HashMap<String, String>();
						map.clear();
						map.put("memberId", userInfo.memberId);
						TCAgent.onEvent(RegisterActivity.this,
								"40301", "示例商城注册_server返回注册成功事件", map);
						
					} else {
						msg.arg1 = msgRegisterError;
					}
				} catch (JSONException e) {
					msg.arg1 = msgRegisterError;
					e.printStackTrace();
				}
			}else if (tag == msgCheckRequest) {

				try {
					JSONObject object = new JSONObject(str);
					final String code = object.optString("status");
					if (code.equals("1")) { // 是否已注册
						msg.arg1 = msgAlreadyRegistered;
					} else {
						msg.arg1 = msgNotRegistered;
					}
				} catch (JSONException e) {
					msg.arg1 = msgCheckError;
					e.printStackTrace();
				}
			}
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is ignored: a result code of 1 from any launched screen ticks the agreement
		// box, and other codes leave it unchanged.
		if (resultCode == 1 && !agreeCheckBox.isChecked()) {
			agreeCheckBox.setChecked(true);
		}
	}
	
	/**
	 * 请求检查是否已注册
	 */
	void onRequestRegister(){
		Map<String, String> multiPart = new HashMap<String, String>();
		String phoneNum  = phoneEdit.getText().toString().trim();
		// The phone number is sent as "id" with type "mobile"; the reply is read under
		// msgCheckRequest in response().
		multiPart.put("id", phoneNum);
		multiPart.put("type", "mobile");
		multiPart.put("authType", "md5");
		new SignUtil();
		String sign = SignUtil.md5(
				CommonUtils.joinParams(multiPart) + "YOUR_SIGN_KEY");
		multiPart.put("sign", sign);
		String url = UrlBuilder.getUrl(getApplicationContext(), "checkisregistered");
		new HttpRequest(this).postRequest(multiPart, url, msgCheckRequest, null, this);
	
	}
}

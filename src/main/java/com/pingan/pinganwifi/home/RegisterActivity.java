/*
 * Registers a phone number by collecting the number and an SMS code, checking them, and sending an
 * encrypted validation request. Tapping the code button first runs a network check.
 * sendVerificationCode stores the send time, greys out the button, posts the countdown runnable
 * and requests the SMS. That stored time drives computeRemainingSeconds, so onResume can restore a
 * running 60-second countdown when the screen returns. The public static helpers take the activity
 * as an argument and let code outside the class reach its private views and actions, such as
 * resetting the button or finishing with a register result.
 */
package com.pingan.pinganwifi.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pawifi.service.request.CheckNetRequest;
import com.pawifi.service.request.SendMsRequest;
import com.pawifi.service.request.ValidationMsRequest;
import com.pawifi.service.service.ValidationMsService;
import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.RSAUtils;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.CheckVersionManager;
import com.pingan.wifi.ConnectionListener;
import com.pingan.wifi.RegisterStatusListener;
import com.pingan.wifi.CountdownRunnable2;
import com.pingan.wifi.PhoneNumberFormatWatcher;
import com.pingan.wifi.RegisterCallback;
import com.pingan.wifi.SmsCodeCallback;
import com.pingan.wifi.NetworkRetryCallback;
import com.pingan.wifi.UpdateManager2;
import com.pingan.wifi.MessagePopup;
import com.pingan.wifi.PopupListener;
import com.pingan.wifi.AppUtils;

/**
 * 手机注册Activity
 */
public class RegisterActivity extends PAActivity implements View.OnClickListener {
	private TextView    verificationCodeButton;
	private EditText    mobileEditText;
	private EditText    verificationCodeEditText;
	private CheckBox    loginCheckBox;
	private TextView    protocolTextView;
	private TextView    submitButton;
	private ImageView   cleanButton;

	/**
	 * Registered with the CheckVersionManager singleton in onCreate and removed in onDestroy; the
	 * removal keeps the singleton from holding and notifying a destroyed screen.
	 */
	private ConnectionListener connectionListener = new RegisterStatusListener(this);

	/**
	 * Shared by onResume and sendVerificationCode; it is created during field setup of the
	 * activity, so posts through it run on that thread.
	 */
	public Handler handler = new Handler();

	/**
	 * Posted from onResume and sendVerificationCode; both post it only after the send time has
	 * been stored or found to be under 60 seconds old.
	 */
	public Runnable countdownRunnable = new CountdownRunnable2(this);

	// ===========================================================
	// Methods for initializing stuff
	// ===========================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CheckVersionManager.getInstance().addObserver(connectionListener);
		View contentView = JarUtils.inflate(this, R.layout.register_activity, null);
		setContentView(contentView);
	}

	@Override
	protected final void initComp() {
		super.initComp();

		verificationCodeButton    = (TextView)  findViewById(R.id.verification_code_button);
		mobileEditText            = (EditText)  findViewById(R.id.login_mobile);
		verificationCodeEditText  = (EditText)  findViewById(R.id.verification_code_edit_text);
		loginCheckBox             = (CheckBox)  findViewById(R.id.login_checkbox);
		protocolTextView          = (TextView)  findViewById(R.id.login_protocol_textview);
		submitButton              = (TextView)  findViewById(R.id.login_submit);
		cleanButton               = (ImageView) findViewById(R.id.edit_text_clean_button);
	}

	@Override
	protected final void bindListeners() {
		// Depends on initComp having assigned these views; if this ran first, each call here would
		// throw NullPointerException.
		verificationCodeButton.setOnClickListener(this);
		protocolTextView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		// Every reader of this field removes spaces before the 11-character check, so spacing in
		// the shown text does not count toward the length.
		mobileEditText.addTextChangedListener(new PhoneNumberFormatWatcher(this));
	}

	// ===========================================================
	// Event Methods
	// ===========================================================

	@Override
	protected void onResume() {
		super.onResume();

		// A positive result means a code was sent less than 60 seconds ago, so the button stays
		// disabled and the countdown resumes instead of restarting.
		long remainingSeconds = computeRemainingSeconds();
		Logger2.debug("_display " + remainingSeconds);
		if (remainingSeconds > 0L) {
			// Same text color and drawable that sendVerificationCode uses for the disabled state.
			verificationCodeButton.setTextColor(-6118750);
			verificationCodeButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.border_round_fill_e1e0e0));
			verificationCodeButton.setClickable(false); // 设成不可点击
			handler.post(countdownRunnable);
		} else {
			verificationCodeButton.setText("获取验证码");
			verificationCodeButton.setTextColor(Color.WHITE);
			verificationCodeButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.login_getcode_bg));
			verificationCodeButton.setClickable(true); // 回复可点击
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CheckVersionManager.getInstance().removeObserver(connectionListener);
	}

	/**
	 * Counts down from 60 using elapsedRealtime, which keeps running during sleep but restarts at
	 * boot. Example: sent at 10000 ms, now 25500 ms, difference 15500, which integer division
	 * turns into 15, giving 45; at 75000 ms the raw value is -5 and is clamped to 0.
	 */
	private long computeRemainingSeconds() {
		long lastSentTime        = LocalData.Factory.create().getSendMessageCodeTime(this);
		long currentTime         = SystemClock.elapsedRealtime();
		// Despite its name this holds milliseconds. It is negative when the stored time is ahead
		// of the clock, for example after a reboot resets elapsedRealtime, and the result then
		// stays 0 so the button is enabled.
		long seconds             = currentTime - lastSentTime;
		long seconds2Countdown   = 0;
		if (seconds >= 0) {
			seconds2Countdown = 60 - seconds / 1000;
			seconds2Countdown = Math.max(0, seconds2Countdown);
		}
		return seconds2Countdown;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.verification_code_button) {
			// This button does not request the SMS directly; it shows progress and hands a network
			// check to NetworkRetryCallback.
			displayProgressBar();
			async(new NetworkRetryCallback(this), new CheckNetRequest());
		} else if (id == R.id.login_protocol_textview) {// 判断用户协议页面跳转
			AppUtils.trackEvent(this, "注册页", "点击协议", null);
			pushActivity(ProtocolActivity.class);
		} else if (id == R.id.login_submit) {
			// 输入手机号
			String mobile = mobileEditText.getText().toString().trim().replace(" ", "");
			String verificationCode = verificationCodeEditText.getText().toString().trim();

			// 判断手机号
			if (isEmpty(mobile)) {
				toast("请输入手机号");
				return;
			}
			// 判断手机号长度
			if (mobile.length() != 11) {
				toast("请输入正确的手机号");
				return;
			}
			// 判断验证码
			if (isEmpty(verificationCode)) {
				toast("请输入验证码");
				return;
			}
			// 是否已经同意
			if (!loginCheckBox.isChecked()) {
				toast("请同意使用协议");
				return;
			}
			// 执行注册

			AppUtils.trackEvent(this, "注册页", "点击立即验证", null);

			// 数据统计：注册开始
			AppUtils.trackEvent(RegisterActivity.this, "流程追踪", "13获取上网账号开始", null);

			ValidationMsRequest request = new ValidationMsRequest();
			request.deviceID = AppUtils.getDeviceId(this);
			request.deviceType = "android";
			// The push ID reuses the device ID.
			request.pushID = request.deviceID;
			request.pushType = "0";
			request.wifiType = "10000";

			// The param object is kept in plain form in request.p and is also serialized to JSON
			// by Gson and run through RSAUtils.encrypt into request.param, so the request object
			// carries both forms.
			ValidationMsRequest.Param param = new ValidationMsRequest.Param();
			param.mobile = mobile;
			param.vcode = verificationCode;
			// A new value from RSAUtils.nonce with argument 24 is made on every submit and goes
			// inside the encrypted JSON.
			param.key = RSAUtils.nonce(24);
			request.p = param;
			request.param = RSAUtils.encrypt(new Gson().toJson(param));

			displayProgressBar();
			// RegisterCallback receives the cleaned mobile number, and ValidationMsService handles
			// this request.
			async(new RegisterCallback(this, mobile), request, new ValidationMsService(this));

		} else if (id == R.id.edit_text_clean_button) {
			mobileEditText.setText("");
		}
	}

	/**
	 * Builds an UpdateManager2 from the version response cached in CheckVersionManager; the new
	 * object is not kept in any field.
	 */
	public static void showAuthDialog(RegisterActivity activity) {
		new UpdateManager2(activity, null, CheckVersionManager.getInstance().getVersionResponse(), null);
	}

	public static void showMobileDataPopup(final RegisterActivity activity, PopupListener listener) {
		MessagePopup messagePopup = new MessagePopup(activity);
		String message            = JarUtils.getResources().getString(R.string.mobile_data_popup_message2);
		messagePopup.setMessage(message);
		messagePopup.setListener(listener);
		// The window's decor view is the view the popup is shown against.
		View contentView = activity.getWindow().getDecorView();
		messagePopup.show(contentView);
	}

	/**
	 * Like the other static helpers, this dereferences the activity, so a null argument throws
	 * NullPointerException.
	 */
	public static long getRemainingSeconds(RegisterActivity activity) {
		return activity.computeRemainingSeconds();
	}

	public static TextView getVerificationCodeButton(RegisterActivity activity) {
		return activity.verificationCodeButton;
	}

	public static void resetVerificationButton(RegisterActivity activity) {
		// Unlike onResume, which shows the initial label, this sets the retry label while
		// restoring the same enabled look.
		activity.verificationCodeButton.setText("重新获取");
		activity.verificationCodeButton.setTextColor(Color.WHITE);
		activity.verificationCodeButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.login_getcode_bg));
		activity.verificationCodeButton.setClickable(true); // 回复可点击
	}

	public static EditText getMobileEditText(RegisterActivity activity) {
		return activity.mobileEditText;
	}

	/**
	 * Returns RESULT_OK with IS_REGISTER_KEY set to true; LoadingActivity reads this key for
	 * request code 100 and opens the main screen.
	 */
	public static void finishWithRegisterResult(RegisterActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("IS_REGISTER_KEY", true);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	public static EditText getVerificationCodeEditText(RegisterActivity activity) {
		return activity.verificationCodeEditText;
	}

	/**
	 * Validates the number the same way submit does, then stores the send time before posting the
	 * countdown, so the countdown and later onResume calls measure from this moment.
	 */
	public static void sendVerificationCode(RegisterActivity activity) {
		// check format of phone number
		String str = activity.mobileEditText.getText().toString().trim().replace(" ", "");
		if (activity.isEmpty(str)) {
			activity.toast("请输入手机号");
		} else if (str.length() != 11) {
			activity.toast("请输入正确的手机号");
		} else {
			// 设置为不可点击
			activity.verificationCodeButton.setClickable(false);
			activity.verificationCodeButton.setTextColor(-6118750);
			activity.verificationCodeButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.border_round_fill_e1e0e0));
			LocalData.Factory.create().saveSendMessageCodeTime(activity, SystemClock.elapsedRealtime());
			activity.handler.post(activity.countdownRunnable);

			SendMsRequest request = new SendMsRequest();
			// The number is read and cleaned again here, which gives the same value as str.
			request.mobile = activity.mobileEditText.getText().toString().trim().replace(" ", "");
			request.deviceID = AppUtils.getDeviceId(activity);
			request.deviceType = "android";
			activity.async(new SmsCodeCallback(activity), request);
		}
	}

}

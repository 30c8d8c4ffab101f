/*
 * Runs the SMS-code step of an order: on start it asks the server for a code, and both server
 * answers come back to deliver, told apart by their request code. A successful code answer saves
 * the server's send time and starts a Timer that fires each second. A Handler bound to the main
 * looper rewrites the resend label. The running flag, set when the countdown starts, makes resend
 * clicks do nothing. Submitting needs a typed code and that saved send time; it packs the intent
 * extras into a signed order request, and its success stores the returned point balance.
 */
package com.pingan.wanlitong.business.common.sendvalidatecode.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.SendOtpResponse;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

/**
 * 短信验证: sends an SMS code for the order described by the extras (productId, number, yhjEndTime,
 * czMobile, ...; the business type is Constants.SENDTYPE), counts 60 s down before it can be sent
 * again, and submits the order with the code the user types.
 */
public class SendValidateCodeActivity extends BaseTitleBarActivity implements ResponseCallback, View.OnClickListener {

	/**
	 * Passed to sendRequest and handed back as what in deliver, which is how the single callback
	 * tells the code answer from the order answer.
	 */
	private static final int REQUEST_CODE = 1;
	private static final int REQUEST_SUBMIT = 2;

	final int countdownMessageWhat = 1;
	int remainingSeconds;
	long lastTime;
	boolean running;
	Timer timer;
	final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/**
	 * handleMessage runs on the main thread whichever thread posts the message, so it may touch
	 * resendView.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A countdown message shows the seconds left; any other what restores the label and
			// re-enables the view, ending the countdown on screen.
			if (msg.what == countdownMessageWhat) {
				resendView.setText(remainingSeconds + "秒后重新发送");
			} else {
				resendView.setText("重新发送");
				resendView.setEnabled(true);
			}
		}
	};

	private EditText codeEdit;
	private TextView resendView;
	/**
	 * Empty until a code request succeeds; onClick refuses to submit while it is empty.
	 */
	private String sendOtpTime = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.send_validate_code_main;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("短信验证");
		codeEdit = (EditText) findViewById(R.id.sendvalidatecode_et_validatecode);
		resendView = (TextView) findViewById(R.id.sendvalidatecode_tv_resend);
	}

	@Override
	protected void initPageViewListener() {
		resendView.setOnClickListener(this);
		findViewById(R.id.sendvalidatecode_tv_verify).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		sendValidateCode();
	}

	void sendValidateCode() {
		// Stays disabled until deliver re-enables it after a failed answer or the handler gets a
		// non-countdown message.
		resendView.setEnabled(false);
		dialogTools.showProgress();
		Map<String, String> params = new HashMap<String, String>();
		// Every field is put before the signing call and none after it.
		params.put("bizType", String.valueOf(Constants.SENDTYPE));
		params.put("authType", "SHA1");
		SignUtil.signWithServerKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.VALIDATE_CODE_URL.getUrl(), REQUEST_CODE, this);
	}

	private void startCountdown() {
		// Cancelling the old timer keeps two tasks from driving one countdown; a cancelled Timer
		// cannot schedule again, hence the new one.
		if (timer != null) {
			timer.cancel();
		}
		remainingSeconds = 60;
		running = true;
		timer = new Timer();
		// First run at once, then every 1000 ms on the Timer's own thread.
		timer.schedule(new CountdownTask(this), 0, 1000L);
	}

	private void submitOrder(String otpCode) {
		dialogTools.showProgress();
		String number = getIntent().getStringExtra("number");
		Map<String, String> params = new HashMap<String, String>();
		params.put("otpCode", otpCode);
		params.put("sendOTPTime", sendOtpTime);
		// Format productId@count@1 with the count defaulting to 1: productId "P1" and no number
		// give "P1@1@1".
		params.put("productArray", getIntent().getStringExtra("productId") + "@" + (TextUtils.isEmpty(number) ? "1" : number) + "@1");
		params.put("mobilePhoneNum", valueOf("czMobile"));
		params.put("addressId", valueOf("addressId"));
		// A missing or empty deliverType is sent as "0".
		params.put("timeSend", TextUtils.isEmpty(valueOf("deliverType")) ? "0" : valueOf("deliverType"));
		params.put("productName", valueOf("productName"));
		params.put("yhjEndTime", valueOf("yhjEndTime"));
		params.put("mediaID", "mobile");
		params.put("authType", "SHA1");
		SignUtil.signWithServerKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.SUBMIT_ORDER.getUrl(), REQUEST_SUBMIT, this);
	}

	/**
	 * Returns "" for an absent extra so no parameter value is null.
	 */
	private String valueOf(String extra) {
		String value = getIntent().getStringExtra(extra);
		return value == null ? "" : value;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.sendvalidatecode_tv_resend) {
			if (!running) {
				sendValidateCode();
			}
		} else if (view.getId() == R.id.sendvalidatecode_tv_verify) {
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				dialogTools.showMessageDialog("请输入验证码", this, false);
			} else if (TextUtils.isEmpty(sendOtpTime)) {
				dialogTools.showMessageDialog("请重新获取验证码", this, false);
			} else {
				submitOrder(code);
			}
		}
	}

	@Override
	public void deliver(Object data, int what) {
		dialogTools.dismissProgress();
		SendOtpResponse response = new SendOtpResponse();
		// The bytes are decoded with the platform default charset.
		response.parse(new String((byte[]) data));
		// Only "0000" counts as success; any other value, null included, shows the server message.
		if (!"0000".equals(response.statusCode)) {
			if (what == REQUEST_CODE) {
				// Only a failed code request re-enables resend; a failed order leaves the saved
				// send time for another try.
				resendView.setEnabled(true);
			}
			dialogTools.showMessageDialog(response.message, this, false);
		} else if (what == REQUEST_CODE) {
			sendOtpTime = response.sendOtpTime;
			startCountdown();
		} else {
			// An empty or missing balance leaves the stored score as it was.
			if (!TextUtils.isEmpty(response.availPoints)) {
				UserInfoCommon.getInstance().setUserScore(response.availPoints);
			}
			dialogTools.showMessageDialog("兑换成功，订单号：" + response.orderNum, this, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its task does not keep running after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
}

/*
 * Shows the verification step of a points payment, either one-key pay (type 1) or points plus cash
 * (type 2), and collects a password and an SMS code. initViews reads PayState to show the
 * deduction and amount and to show or hide the password field and code row. initPageViewListener
 * then wires helper listeners and watchers that read and write this activity's package-private
 * fields. Code requests return through deliver, and confirming hands both inputs to PayActivity
 * for a result.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.jfqb.pay.AmountFormat;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.securitycenter.bean.M2MsgCodeResponse;
import com.pingan.wanlitong.util.JsonParser;

public class PayVerifyActivity extends BaseActivity implements
		ResponseCallback {
	private TextView telView;
	private Button confirmButton, payButton;
	/* 1 一键支付; 2 积分+现金支付 */
	int payType;
	/**
	 * payType is read from the type extra in initPageView and is -1 when the extra is missing; 1
	 * here marks one-key pay. setConfirmEnabled changes nothing for types other than 1 and 2.
	 */
	final int defaultPayType = 1;
	private LinearLayout contentLayout;
	EditText passwordInput, msgCodeInput;
	TextView msgCodeButton;
	private CountDownTimer countDownTimer;
	int sendCount = 0;

	int optInputCount = 0, pwdInputCount = 0;

	/**
	 * Shows exactly one of the two buttons for the current pay type and styles it as active or
	 * greyed out. For example, type 2 with enabled set to false hides confirmButton, shows
	 * rlyt_confirm and disables payButton. confirmButton and payButton must already be looked up.
	 */
	void setConfirmEnabled(boolean enabled) {
		if (payType == defaultPayType) {
			findViewById(R.id.rlyt_confirm).setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
			if (enabled) {
				confirmButton.setTextColor(getResources().getColor(
						R.color.white));
				confirmButton
						.setBackgroundResource(R.drawable.wlt_jfqb_bg_fast_pay_btn);
			} else {
				confirmButton.setTextColor(getResources().getColor(
						R.color.wlt_jfqb_gray1));
				confirmButton
						.setBackgroundResource(R.drawable.wlt_jfqb_btn_gray_disabled);
			}
			confirmButton.setEnabled(enabled);
		} else if (payType == 2) {
			confirmButton.setVisibility(View.GONE);
			findViewById(R.id.rlyt_confirm).setVisibility(View.VISIBLE);
			if (enabled) {
				payButton.setTextColor(getResources().getColor(R.color.white));
				payButton.setBackgroundResource(R.drawable.wlt_jfqb_bg_fast_pay_btn);
			} else {
				payButton.setTextColor(getResources().getColor(R.color.wlt_jfqb_gray1));
				payButton.setBackgroundResource(R.drawable.wlt_jfqb_btn_gray_disabled);
			}
			payButton.setEnabled(enabled);
		}
	}

	/**
	 * Both starters put the type extra that initPageView reads into payType; this one uses 1, the
	 * defaultPayType, and startScoreCashPay uses 2.
	 */
	public static void startFastPay(Context context) {
		Intent i = new Intent(context, PayVerifyActivity.class);
		i.putExtra("type", 1);
		context.startActivity(i);
	}

	public static void startScoreCashPay(Context context) {
		Intent i = new Intent(context, PayVerifyActivity.class);
		i.putExtra("type", 2);
		context.startActivity(i);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		Intent i = getIntent();
		if (i != null) {
			payType = i.getIntExtra("type", -1);
			initViews();
		}
	}

	@Override
	protected void initPageViewListener() {
		// Uses fields assigned in initViews, so it must run after initPageView has looked them up.
		findViewById(R.id.tv_get_msg_code).setOnClickListener(
				new SendCodeClickListener(this));

		findViewById(R.id.iv_close).setOnClickListener(new PayVerifyCancelListener(this));
		confirmButton.setOnClickListener(new FastPayConfirmListener(this));
		payButton.setOnClickListener(new ScoreCashConfirmListener(this));
		passwordInput.addTextChangedListener(new OptInputWatcher(this));
		msgCodeInput.addTextChangedListener(new PasswordInputWatcher(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_jfqb_activity_pay_verify;
	}

	protected void startCountDown() {
		// The timer runs for 60000 ms in 1000 ms steps, so the label counts down about once a
		// second for one minute.
		countDownTimer = new MsgCodeCountDownTimer(this, 60 * 1000, 1000);
		countDownTimer.start();
	}

	private void initViews() {
		TextView score2cash = (TextView) findViewById(R.id.tv_scores_as_cash);
		// Any exception while computing or showing the points-as-cash text is printed and skipped,
		// so the rest of initViews still runs.
		try {
			double cash = PayState.INSTANCE.getPoints()
					/ PayState.rate;
			score2cash.setText("积分抵扣：" + getString(R.string.renminbi) + cash);
		} catch (Exception e) {
			e.printStackTrace();
		}

		telView = (TextView) findViewById(R.id.tv_tel);
		telView.setVisibility(View.GONE);
		// The password field shows only when cash is selected and the verify row only when points
		// are selected; both can show at once.
		if (PayState.INSTANCE.isCashSelected()) {
			findViewById(R.id.et_password).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.et_password).setVisibility(View.GONE);
		}
		if (PayState.INSTANCE.isPointsSelected()) {
			findViewById(R.id.rlyt_verify).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rlyt_verify).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_need_cash))
				.setText(getString(R.string.renminbi)
						+ AmountFormat.formatAmount(PayState.INSTANCE
								.getPointsAmount()));

		// The buttons must be looked up before setConfirmEnabled, which opens the screen with the
		// active button disabled.
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		payButton = (Button) findViewById(R.id.btn_pay);
		setConfirmEnabled(false);
		contentLayout = (LinearLayout) findViewById(R.id.llyt_content);
		passwordInput = (EditText) findViewById(R.id.et_password);
		msgCodeInput = (EditText) findViewById(R.id.et_msg_code);
		msgCodeButton = (TextView) findViewById(R.id.tv_get_msg_code);
	}

	/**
	 * Acts only on id 103, the message-code request, but dismisses the loading dialog for every
	 * id. The body is decoded from raw bytes with the platform default charset.
	 */
	@Override
	public void deliver(Object responseResult, int id) {
		byte[] respBytes = (byte[]) responseResult;
		String respStr = new String(respBytes);
		Logger2.error("msg code response:" + respStr);
		dialogTools.dismissLoading();
		switch (id) {
		case 103: {
			try {
				M2MsgCodeResponse resp = JsonParser
						.fromJson(respStr, M2MsgCodeResponse.class);
				// Both the transport flag and the business result must succeed before the masked
				// mobile number is shown and the countdown starts. A failed result or a parse
				// error re-enables the code button so the user can ask again.
				if (resp.isSuccess() && resp.isResultSuccess()) {
					telView.setText("请输入" + StringUtils.maskPhone(userBean.getUserMobile()) + "收到的验证码，完成验证后即可使用");
					telView.setVisibility(View.VISIBLE);
					startCountDown();
				} else {
					msgCodeButton.setEnabled(true);
					dialogTools.showConfirmDialog(resp.getMessage(), this, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				msgCodeButton.setEnabled(true);
				dialogTools.showConfirmDialog(
						getString(R.string.network_error_connect_failed), this,
						false);
			}
			break;
		}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops later ticks from updating the button once the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Request code 1 matches the code both confirm listeners pass to PayActivity.startForResult;
	 * result code 1 with data shows the returned message as a toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == 1 && data != null) {
			Toast.makeText(this, data.getStringExtra("message"),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page is chosen from payType: any type other than 1, including -1, is tracked as the
		// score-cash page, and onPause ends that same page.
		EventTracker
				.startPageTrack(
						this,
						payType == defaultPayType ? PageId.JFQB_POPUP_ALL_SCORE
								: PageId.JFQB_POPUP_SCORE_CASH_VERIFY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventTracker
				.endPageTrack(
						this,
						payType == defaultPayType ? PageId.JFQB_POPUP_ALL_SCORE
								: PageId.JFQB_POPUP_SCORE_CASH_VERIFY);
	}
}

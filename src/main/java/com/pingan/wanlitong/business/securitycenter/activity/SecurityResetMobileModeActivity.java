/*
 * Lets a logged-in user choose how to verify before changing their phone number. process asks the
 * server which methods are available, deliver parses the reply, showResetOptions shows only the
 * matching rows, and onClick starts the chosen verification screen. When the security-question or
 * credit-card screen succeeds, onActivityResult sends its returned Intent on to
 * SecurityResetNewMobileActivity with a checkType extra; a successful ID check closes this page
 * with RESULT_OK. A SecurityCenterEvent on EventBus also closes the page, such as the one
 * SecurityResetNewMobileActivity posts after a successful change, so registering in process must
 * be matched by unregistering in onDestroy.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.LogUtils;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.home.activity.CreditCardVerificationActivity;
import com.pingan.wanlitong.business.login.findname.FindNameByIDCardActivity;
import com.pingan.wanlitong.business.securitycenter.bean.GetResetMobileModeResponse;
import com.pingan.wanlitong.business.securitycenter.event.SecurityCenterEvent;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

/**
 * 选择修改手机方式
 */
public class SecurityResetMobileModeActivity extends BaseTitleBarActivity implements View.OnClickListener, ResponseCallback {
	private LinearLayout checkPhoneNoLayout;// 以短信验证码的方式修改
	private LinearLayout creditCardLayout;// 以信用卡验证的方式修改
	private LinearLayout checkSafetyProblemLayout;// 以解决安全问题修改
	private LinearLayout manCheckLayout;// 人工审核的方式修改
	private TextView wayText;// “原手机号码修改”
	private TextView otherWayText;// “其他修改方式”
	private TextView phoneNoNameText;// 原手机号码
	private ImageView checkPhoneNoTopLine;// “以短信进行验证”->顶部
	private ImageView checkPhoneNoBottomLine;// “以短信进行验证”->底部
	private ImageView checkSafetyProblemTopLine;// “以回答密保问题”->顶部
	private ImageView checkSafetyProblemBottomLine;// “以回答密保问题”->底部
	private ImageView checkIdTopLine; // “其他修改方式”下面一条线的距离
	private ImageView endLine; // 最后一条线
	/**
	 * Request code for the ID-check screen. It can serve as a case label in onActivityResult
	 * because it is a final int initialised with a constant.
	 */
	final int manCheckRequestCode = 20;

	@Override
	protected void process(Bundle savedInstanceState) {
		// Registration comes before the login check, so even a page that finishes at once is
		// registered and relies on onDestroy to unregister.
		de.greenrobot.event.EventBus.getDefault().register(this);// 注册EventBus中枢
		// Without a login there is no user info to read, so the page closes without sending any
		// request.
		if (!UserInfoCommon.getInstance().isLogined()) {// 判断是否登陆，未登陆直接关闭此页面
			finish();
		} else {// 已登录,进行初始化
			String userMobile = UserInfoCommon.getInstance().getUserInfo().getUserMobile();
			phoneNoNameText.setText(StringUtils.groupWithDashes(userMobile));// 填入用户已经设置过的手机号码
			requestResetMobileMode();
		}
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("选择修改手机方式");
		checkPhoneNoLayout = (LinearLayout) findViewById(R.id.llyt_check_phone_no); // 以短信进行验证
		creditCardLayout = (LinearLayout) findViewById(R.id.llyt_credit_card); // 以信用卡验证的方式
		checkSafetyProblemLayout = (LinearLayout) findViewById(R.id.llyt_check_safety_problem); // 以回答密保问题
		manCheckLayout = (LinearLayout) findViewById(R.id.llyt_man_check);// 人工审核的方式
		wayText = (TextView) findViewById(R.id.tv_way);// 原手机号码修改
		otherWayText = (TextView) findViewById(R.id.tv_other_way);// 其他修改方式
		phoneNoNameText = (TextView) findViewById(R.id.tv_phone_no_name); // 手机号码
		checkPhoneNoTopLine = (ImageView) findViewById(R.id.check_phone_no_topline); // 以短信进行验证 topLine
		checkPhoneNoBottomLine = (ImageView) findViewById(R.id.check_phone_no_bottomline); // 以短信进行验证 botLine
		checkSafetyProblemTopLine = (ImageView) findViewById(R.id.check_safety_problem_topline); // 以回答密保问题 topLine
		checkSafetyProblemBottomLine = (ImageView) findViewById(R.id.check_safety_problem_bottomline); // 以回答密保问题 botLine
		checkIdTopLine = (ImageView) findViewById(R.id.check_safety_problem_topline); // 其他修改方式的topline
		endLine = (ImageView) findViewById(R.id.end_line); // 最后一条线
	}

	/**
	 * 获取修改手机号可用的方式
	 */
	private void requestResetMobileMode() {
		// The loading dialog shown here is dismissed in deliver, handleResponseFail or
		// handleResponseTimeout, whichever callback the request ends in.
		dialogTools.showLoading();
		Map<String, String> mRequestParamsBuilder = RequestParamsBuilder.buildCommonParams(this);
		// authType is put in before signing, so it is already in the map when signWithLegacyKey
		// runs.
		mRequestParamsBuilder.put("authType", "SHA1");
		SignUtil.signWithLegacyKey(mRequestParamsBuilder);
		RequestManager mRequestManager = new RequestManager(this);
		// Request type 1 is the value deliver switches on to handle this reply.
		mRequestManager.sendRequest(mRequestParamsBuilder,
				ServerUrl.SECURITY_50_SECURITY_RESET_MOBILE.getUrl(), 1, this);
	}

	@Override
	protected void initPageViewListener() {
		checkSafetyProblemLayout.setOnClickListener(this); // 切换至“以回答密保问题进行验证”的页面
		creditCardLayout.setOnClickListener(this); // 切换至信用卡验证页面
		checkPhoneNoLayout.setOnClickListener(this); // 切换到otp短信验证页面
		manCheckLayout.setOnClickListener(this); // 切换到人工审核页面
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.security_activity_reset_mobile_mode;
	}

	@Override
	public void deliver(Object data, int requestType) {
		// Dismissed before anything else, so every outcome, including an exception while parsing,
		// leaves no loading dialog on screen.
		dialogTools.dismissLoading();
		switch (requestType) {
		case 1:
			try {
				// The body arrives as raw bytes and is decoded with the platform default charset.
				byte[] mResponseBody = (byte[]) data;
				String responseStr = new String(mResponseBody);
				LogUtils.error("SecurityResetMobileModeActivity:" + responseStr);
				GetResetMobileModeResponse mFeedresponse = JsonParser.parse(responseStr, GetResetMobileModeResponse.class);
				// Both the outer success flag and the result-level flag must hold before any
				// option is shown; a failure at either level shows the server's message.
				if (mFeedresponse.isSuccess()) {
					if (mFeedresponse.isResultSuccess()) {
						showResetOptions(mFeedresponse.getResult());
					} else {
						dialogTools.showMessage(mFeedresponse.getMessage(), this, true);
					}
				} else {
					dialogTools.showMessage(mFeedresponse.getMessage(), this, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, true);
			}
			break;

		}
	}

	/**
	 * 展示用户修改方式列表
	 */
	private void showResetOptions(GetResetMobileModeResponse.GetResetMobileModeResult result) {
		// A null result changes nothing, so every row keeps the visibility it already had.
		if (result != null) {
			// The phone-code row is set on its own, whatever the other methods are, so it can
			// appear next to any combination of the rows below.
			if (result.hasPhoneNo()) {// 是否设置过登录手机号,以短信进行验证
				wayText.setVisibility(View.VISIBLE);
				checkPhoneNoTopLine.setVisibility(View.VISIBLE);
				checkPhoneNoBottomLine.setVisibility(View.VISIBLE);
				checkPhoneNoLayout.setVisibility(View.VISIBLE);
				checkPhoneNoLayout.setEnabled(true);
			} else {
				wayText.setVisibility(View.GONE);
				checkPhoneNoTopLine.setVisibility(View.GONE);
				checkPhoneNoBottomLine.setVisibility(View.GONE);
				checkPhoneNoLayout.setVisibility(View.GONE);
			}

			// 优先显示 其他方式，信用卡，密保
			if (result.hasCreditCard()) { // 是否有绑定信用卡
				// Every row below the phone section is hidden first, so each branch only has to
				// turn on the rows it wants.
				hideAllOptions();
				otherWayText.setVisibility(View.VISIBLE);
				checkSafetyProblemTopLine.setVisibility(View.VISIBLE);
				if (result.hasSafetyProblem()) {
					// 是否设置安全问题,only直接展开现实
					checkSafetyProblemLayout.setVisibility(View.VISIBLE);
					checkSafetyProblemBottomLine.setVisibility(View.VISIBLE);
				}
				creditCardLayout.setVisibility(View.VISIBLE);

				endLine.setVisibility(View.VISIBLE);
			} else {
				hideAllOptions();
				// When there is neither a card, questions nor an ID check, nothing is turned back
				// on and the whole "other ways" section stays hidden.
				if (result.hasSafetyProblem()) {
					otherWayText.setVisibility(View.VISIBLE);
					checkSafetyProblemTopLine.setVisibility(View.VISIBLE);
					checkSafetyProblemLayout.setVisibility(View.VISIBLE);
					if (result.isCheckId()) {// 是否能够人工审核
						checkIdTopLine.setVisibility(View.VISIBLE);
						manCheckLayout.setVisibility(View.VISIBLE);
					}
					endLine.setVisibility(View.VISIBLE);
				} else if (result.isCheckId()) {// 是否能够人工审核
					otherWayText.setVisibility(View.VISIBLE);
					checkSafetyProblemTopLine.setVisibility(View.VISIBLE);
					manCheckLayout.setVisibility(View.VISIBLE);
					endLine.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Hides the "other ways" header and every row and divider under it, but leaves the
	 * phone-number section untouched.
	 */
	public void hideAllOptions() {
		otherWayText.setVisibility(View.GONE);
		checkSafetyProblemTopLine.setVisibility(View.GONE);
		checkSafetyProblemLayout.setVisibility(View.GONE);
		checkSafetyProblemBottomLine.setVisibility(View.GONE);
		creditCardLayout.setVisibility(View.GONE);
		checkIdTopLine.setVisibility(View.GONE);
		manCheckLayout.setVisibility(View.GONE);
		endLine.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// The request codes used here (0, 2 and manCheckRequestCode) are the ones onActivityResult
		// matches; the phone-code screen is started without asking for a result.
		switch (view.getId()) {
		case R.id.llyt_check_phone_no: // 以短信进行验证
			Intent checkPhoneNoIntent = new Intent(this, SecurityCheckOtpActivity.class);

			startActivity(checkPhoneNoIntent);
			break;
		case R.id.llyt_check_safety_problem: // 点击以回答密保问题
			startActivityForResult(new Intent(this, SecurityCheckSafetyProblemActivity.class), 0);
			break;
		case R.id.llyt_credit_card: // 点击以信用卡验证
			startActivityForResult(new Intent(this, CreditCardVerificationActivity.class), 2);
			break;
		case R.id.llyt_man_check: // 人工审核方式
			EventTracker.trackCustomEvent(this, TrackingEvent.LOGIN_RETRIEVT_ACCOUNT_BY_ID_CARD_BTN);
			Intent idIntent = new Intent(this, FindNameByIDCardActivity.class);
			idIntent.putExtra("submit_type", 2);
			startActivityForResult(idIntent, manCheckRequestCode);
			break;
		}
	}

	@Override
	public void handleResponseFail(int requestType) {
		// Both failure callbacks dismiss the loading dialog before handing the failure to the base
		// class.
		dialogTools.dismissLoading();
		super.handleResponseFail(requestType);
	}

	@Override
	public void handleResponseTimeout(int requestType) {
		dialogTools.dismissLoading();
		super.handleResponseTimeout(requestType);
	}

	@Override
	protected void onDestroy() { // 销毁前解除订阅
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/*****************************************************
	 * EventBus中枢
	 ******************************************************/
	public void onEventMainThread(SecurityCenterEvent event) {
		// The isFinishing check means an event that arrives while the page is already closing does
		// not call finish a second time.
		if (!this.isFinishing()) {
			this.finish(); // 关闭此页面
		}
	}

	/*****************************************************
	 * 供第三和第四个方式回调
	 ******************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cases 0 and 2 reuse the returned Intent, so its extras reach
		// SecurityResetNewMobileActivity, which reads tokenId and checkType from its launching
		// intent.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK && data != null) { // 密保审核响应
				data.setClass(this, SecurityResetNewMobileActivity.class);
				// "02" here and "03" in the credit-card case are the checkType values that
				// requestSetNewMobile later sends to the server.
				data.putExtra("checkType", "02");
				startActivity(data);
			}
			break;
		case manCheckRequestCode: // 人工审核回调
			if (resultCode == RESULT_OK) {
				// Passes success back to the screen that opened this one before closing.
				setResult(RESULT_OK); // 给首页返回结果值
				finish();
			}
			break;
		case 2: // 信用卡审核回调
			if (resultCode == RESULT_OK && data != null) { // 信用卡验证响应
				data.setClass(this, SecurityResetNewMobileActivity.class);
				data.putExtra("checkType", "03");
				startActivity(data);
			}
			break;
		case 3: {
			// The result and its data are passed up only when a non-empty loginName extra is
			// present; otherwise this page stays open.
			if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("loginName"))) {
				setResult(RESULT_OK, data);
				this.finish();
			}
		}
			break;
		default:
			break;
		}
		// The superclass call runs after every case, including those that have already called
		// finish.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

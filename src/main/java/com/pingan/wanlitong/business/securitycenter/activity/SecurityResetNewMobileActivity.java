/*
 * Last step of a phone-number change: the user types a new number, asks for an SMS code through
 * the AbsSendOtpActivity base, and submits both. process reads the tokenId and checkType that
 * SecurityResetMobileModeActivity passes along; requestSetNewMobile sends them with the number and
 * code, and deliver handles the reply. On success the cached user info takes the submitted number,
 * and a SecurityCenterEvent is posted before this page finishes, so pages subscribed to it close
 * too.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.LogUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.login.AbsSendOtpActivity;
import com.pingan.wanlitong.business.securitycenter.bean.SafetyCenterSetNewMobileResponse;
import com.pingan.wanlitong.business.securitycenter.event.SecurityCenterEvent;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

public class SecurityResetNewMobileActivity extends AbsSendOtpActivity implements ResponseCallback {

	/**
	 * Both come from the launching intent and stay null if those extras are missing; they are sent
	 * unchanged with the submit request.
	 */
	public String tokenId;
	public String checkType;
	EditText codeInput; // 验证码输入框
	private TitleButton submitTitleButton; // 提交button
	/**
	 * Set in requestSetNewMobile and read only when the submit reply reports success.
	 */
	private String submittedMobile; // 已提交的手机号
	
	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			tokenId = intent.getStringExtra("tokenId"); // tokenId
			checkType = intent.getStringExtra("checkType");// 验证类型
		}
		codeInput.requestFocus(); // 验证码输入框获取焦点
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("手机短信验证");
		submitTitleButton = getSupportActionBar().addTextButton(R.string.submit);
		submitTitleButton.setOnClickListener(new SecurityResetNewMobileNextClickListener(this)); // 提交

		// phoneInput, otpHintView and sendOtpButton are inherited fields that this layout fills in
		// for the base class.
		phoneInput = (EditText) findViewById(R.id.et_new_phone); // 输入手机号码
		otpHintView = (TextView) findViewById(R.id.tv_wlt_login_validate_txt); // otp验证提示
		codeInput = (EditText) findViewById(R.id.et_code); // 短信验证码
		sendOtpButton = (TextView) findViewById(R.id.btn_obtaincode); // 获取短信验证码按钮
		sendOtpButton.setOnClickListener(new SecurityResetNewMobileSendCodeClickListener(this)); // 请求短信验证码
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.security_activity_reset_new_mobile;
	}

	@Override
	public void deliver(Object data, int requestType) {
		// The response is decoded once for both request types, using the platform default charset.
		byte[] mResponseBody = (byte[]) data;
		String responseStr = new String(mResponseBody);
		LogUtils.error("SecurityResetNewMobileActivity:" + responseStr);
		switch (requestType) {
		case 1: // 提交设置新手机号
			try {
				SafetyCenterSetNewMobileResponse SafetyCenterSetNewMobileResponse = JsonParser.parse(responseStr, SafetyCenterSetNewMobileResponse.class);
				if (SafetyCenterSetNewMobileResponse.isSuccess()) {
					if (SafetyCenterSetNewMobileResponse.isResultSuccess()) { // 请求提交成功
						Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
						// 更新缓存
						UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
						// The cached number is the one sent with the submit request, not from
						// the server reply.
						userBean.userMobile = submittedMobile;
						// Writes the changed bean back through UserInfoCommon, so later reads of
						// the user info see the new number.
						UserInfoCommon.getInstance().saveUserInfo(userBean);
						// 触发EventBus销毁关联页面
						de.greenrobot.event.EventBus.getDefault().post(new SecurityCenterEvent());
						finish();
					} else { // 请求提交请求失败
						dialogTools.showMessage(SafetyCenterSetNewMobileResponse.getMessage(), this, false);
					}
				} else { // 返回失败
					dialogTools.showMessage(SafetyCenterSetNewMobileResponse.getMessage(), this, false);
				}
			} catch (Exception e) {
				// Any failure, including a parse error or a null parse result, shows the
				// connection-failed message.
				dialogTools.showMessage(this.getString(R.string.network_error_connect_failed), this, true);
			}
			break;
		// Replies tagged 5001 belong to the SMS-code request and are handed back to the base
		// class's deliver.
		case 5001: // 发送短信验证码请求
			super.deliver(data, requestType);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交设置新的手机号码
	 */
	public void requestSetNewMobile() {
		Map<String, String> mRequestParamsBuilder = RequestParamsBuilder.buildCommonParams(this);
		mRequestParamsBuilder.put("authType", "SHA1");
		mRequestParamsBuilder.put("tokenId", tokenId); // tokenId
		mRequestParamsBuilder.put("checkType", checkType); // 验证类型
		submittedMobile = phoneInput.getText().toString();
		mRequestParamsBuilder.put("mobile", submittedMobile);
		mRequestParamsBuilder.put("otpCode", codeInput.getText().toString());

		// Signing comes after every field has been put, so all of them are in the map when
		// signWithLegacyKey runs.
		SignUtil.signWithLegacyKey(mRequestParamsBuilder);
		RequestManager mRequestManager = new RequestManager(this);
		// 提交修改手机号
		mRequestManager.sendRequest(mRequestParamsBuilder, ServerUrl.SECURITY_50_SECURITY_CHECK_SAFETY_PROBLEM_SET_MOBILE.getUrl(), 1, this);
	}
}

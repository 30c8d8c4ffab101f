/*
 * Opened by FillPhoneActivity when its bind reply has status "03"; it shows the account name from
 * that reply and offers two choices. The login button returns RESULT_OK with that name through
 * FillPhoneExistConfirmListener. The continue button calls submitExistingBind, and
 * FillPhoneExistBindResponseCallback turns the reply into result 9999 or an error dialog.
 * FillPhoneActivity passes whichever result arrives on to its own caller.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.common.http.RequestUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

public class FillPhoneExistActivity extends BaseTitleBarActivity{
	private TextView userNameText;
	private Button loginButton;
	private TextView continueText;
	private TextView continueButton;
	
	/**
	 * Package-private so the listeners and the reply callback can read them; accountTokenId is
	 * also overwritten by each bind reply.
	 */
	String userName;
	String phoneNo;
	String accountTokenId;
	
	private String token;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.login_activity_abnormal_fill_phone_exist;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("绑定手机号码");
		userNameText = (TextView) findViewById(R.id.tv_login_abnormal_fillPhone_exist_userName);
		loginButton = (Button) findViewById(R.id.btn_login_abnormal_fillPhone_exist_login);
		continueText = (TextView) findViewById(R.id.tv_login_abnormal_fillPhone_exist_continueText);
		continueButton = (TextView) findViewById(R.id.tv_login_abnormal_fillPhone_exist_continue);
	}

	@Override
	protected void initPageViewListener() {
		loginButton.setOnClickListener(new FillPhoneExistConfirmListener(this));
		continueButton.setOnClickListener(new FillPhoneExistContinueListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = FillPhoneExistActivity.this.getIntent();
		if(intent != null){
			token = intent.getStringExtra("token");
			// This userName is the account name carried by FillPhoneActivity's bind reply, not the
			// one that screen greeted.
			userName = intent.getStringExtra("userName");
			phoneNo = intent.getStringExtra("phoneNo");
			accountTokenId = intent.getStringExtra("accountTokenId");
		}
		
		userNameText.setText("用户名：" + userName);
		this.continueText.setText("您也可以继续给当前账号（" + this.userName + "）补此手机号，将会清空其他账号中的手机。");
	}
	
	/**
	 * Sends the launch token, phone number and latest accountTokenId to the if-exist bind
	 * endpoint, signed after all fields are in; the reply goes to
	 * FillPhoneExistBindResponseCallback.
	 */
	final void submitExistingBind(){
		Map<String, String> sendData = RequestParamsBuilder.buildCommonParams(this);
		sendData.put("authType", "SHA1");
		sendData.put("token", token);
		sendData.put("phoneNo", phoneNo);
		sendData.put("accountTokenId", accountTokenId);
		SignUtil.signWithLegacyKey(sendData);
		RequestUtils.request(this, ServerUrl.LOGIN_52_ABNORMAL_FILL_PHONE_IF_EXIST.getUrl(), sendData,
				new FillPhoneExistBindResponseCallback(this), new FillPhoneExistBindResponseType(this));
	}
	
	/**
	 * A null or empty message shows the generic connection-failed string, after any loading dialog
	 * is dismissed.
	 */
	final void showErrorDialog(String msg){
		dialogTools.dismissLoadingDialog();
		dialogTools.showAlertDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg, this, false);
	}
	
}

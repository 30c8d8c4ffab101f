/*
 * Lets the user set a login name and password for the account given by the launch token and
 * accountTokenId. submitNameAndPassword sends the name and both password fields, each
 * RSA-encrypted and then wrapped and encrypted again, under request code 1, and deliver handles
 * the reply. Success returns result 9999 with the typed name and the reply's account id. A failed
 * or unreadable reply shows a dialog and re-enables the submit button. SetPasswordClickListener,
 * which handles the submit button, reaches the package-private inputs and methods here.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.bean.LoginAbnormalSetNamePasswordResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNameAndPasswordActivity extends BaseTitleBarActivity implements ResponseCallback{
	private String token;
	private String accountTokenId;
	EditText userNameInput;
	EditText passwordInput;
	EditText passwordConfirmInput;
	Button submitButton;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.login_activity_abnormal_set_username_password;
	}

	/**
	 * Obtained in initPageView, so hideKeyboard works only after the page view is set up.
	 */
	private InputMethodManager inputMethodManager = null;
	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("设置万里通账户");
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		userNameInput = (EditText) findViewById(R.id.et_login_abnormal_setNamePwd_userName);
		passwordInput = (EditText) findViewById(R.id.et_login_abnormal_setNamePwd_pwd);
		passwordConfirmInput = (EditText) findViewById(R.id.et_login_abnormal_setNamePwd_pwdConfirm);
		
		submitButton = (Button) findViewById(R.id.btn_login_abnormal_setNamePwd_submit);
	}

	@Override
	protected void initPageViewListener() {
		submitButton.setOnClickListener(new SetPasswordClickListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = SetNameAndPasswordActivity.this.getIntent();
		if(intent != null){
			// Extras the caller did not set are read as null and sent as such.
			token = intent.getStringExtra("token");
			accountTokenId = intent.getStringExtra("accountTokenId");
		}
		
		// The token id itself is not written to the log
		Log.e("testbravo", "accountTokenId = " + (accountTokenId == null ? "null" : "***"));
	}

	/**
	 * The JSON holding both RSA ciphertexts is encrypted as a whole into one "password" parameter,
	 * and signing runs only after every field is in the map.
	 */
	final void submitNameAndPassword(){
		Map<String, String> sendData = RequestParamsBuilder.buildCommonParams(this);
		sendData.put("authType", "SHA1");
		sendData.put("token", token);
		sendData.put("accountTokenId", accountTokenId);
		sendData.put("newLoginName", userNameInput.getText().toString().trim());
		
		JSONObject passObject = new JSONObject();
		try {
			passObject.put("password", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", passwordInput.getText().toString().trim(), this));
			passObject.put("passwordConfirm", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", passwordConfirmInput.getText().toString().trim(), this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		sendData.put("password", CryptoHelper.encryptRequestParam(passObject.toString()));
		SignUtil.signWithLegacyKey(sendData);
		new RequestManager(this).sendRequest(sendData, ServerUrl.LOGIN_50_ABNORMAL_SET_NAME_PASSWORD.getUrl(), 1, this);;
	}
	
	@Override
	public void deliver(Object object, int requestCode) {
		// Unlike FillPhoneActivity, this method dismisses the loading dialog first and treats a
		// null reply as a network error.
		dialogTools.dismissLoadingDialog();
		LoginLogger.log("connectionId = " + requestCode);
		if (null == object) {
			showNetworkError();
			return;
		}
		try {
			String jsonData = new String((byte[]) object);
			LoginLogger.log("jsonData = " + jsonData);
			switch (requestCode) {
			case 1:
				LoginAbnormalSetNamePasswordResponse response = JsonParser.parse(jsonData, LoginAbnormalSetNamePasswordResponse.class);
				try {
					String newAccountTokenId = response.getAccountTokenId();
					// A null id in the reply keeps the earlier id, so a retry still sends one.
					if (newAccountTokenId != null) {
						accountTokenId = newAccountTokenId;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Success needs both flags. The result carries the reply's own account id read
				// again here, not the field updated above.
				if(response.isSuccess() && response.isResultSuccess()){
					EventTracker.trackCustomEvent(this, TrackingEvent.LOGIN_ABNORMAL_SET_NAME_PASSWORD_SUCCESS);
					String accountId = response.getAccountTokenId();
					Intent intent = new Intent();
					intent.putExtra("userName", userNameInput.getText().toString().trim());
					intent.putExtra("accountTokenId", accountId);
					setResult(9999, intent);
					finish();
				}else{
					showErrorDialog(response.getMessage());	
				}
				break;
			} 
		}catch (Exception e) {
			e.printStackTrace();
			showNetworkError();
		}
    }
	
	void hideKeyboard(View view){
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	private void showNetworkError() {
		showErrorDialog("");
	}
	
	/**
	 * Re-enables the submit button on every error so the user can send again; a null or empty
	 * message shows the generic connection-failed string.
	 */
	void showErrorDialog(String msg){
		submitButton.setEnabled(true);
		dialogTools.dismissLoadingDialog();
		dialogTools.showAlertDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg, this, false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EventTracker.startPageTrack(this, PageId.LOGIN_ABNORMAL_SET_NAME_PASSWORD);
	}
	 
	@Override
	protected void onStop() {
		super.onStop();
		EventTracker.endPageTrack(this, PageId.LOGIN_ABNORMAL_SET_NAME_PASSWORD);
	}
}

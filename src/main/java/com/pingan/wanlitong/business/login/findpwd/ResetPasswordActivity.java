/*
 * Final step of password recovery, where the user sets a new password by one of three reset types
 * taken from the launching intent. Type 1 verifies by phone, with an image captcha and the
 * inherited OTP sending, and submits through submitResetWithOtp; types 2 and 3 hide the phone
 * section and submit through submitResetWithSafetyType with a token from the intent. Replies come
 * back through deliver and the failure callbacks, told apart by request code, and a successful
 * reset ends in a dialog whose button finishes this screen with RESULT_OK.
 */
package com.pingan.wanlitong.business.login.findpwd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.AbsSendOtpActivity;
import com.pingan.wanlitong.business.login.bean.ResetPasswordResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据验证信息改密
 * 
 */
public class ResetPasswordActivity extends AbsSendOtpActivity implements ResponseCallback {
	/**
	 * Codes 1 to 3 tag this screen's HTTP calls; 4 is matched only in onActivityResult.
	 */
	final int resetRequestCode = 1;
	final int safetyCheckRequestCode = 2;
	final int captchaRequestCode = 3;
	final int resultCloseCode = 4;

	EditText idNumberInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	EditText otpInput;
	EditText captchaInput;
	private ProgressBar progressBar;
    private LinearLayout phoneResetLayout;
	private String timestamp;

	/**
	 * Read both by ResetPwdSubmitListener, to require the ID field, and by the submit methods, to
	 * add the encrypted ID.
	 */
	boolean checkIdRequired = false;
    /**
     * Taken from the intent, -1 when the extra is missing; 1 is the phone path, and 2 and 3 are
     * the safety-check paths.
     */
    int resetType;
    String loginName;

    /**
     * Sent to the server on the safety-check path only.
     */
    private String tokenId;

	private RequestManager httpRequest = new RequestManager(this);

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_login_activity_reset_pwd;
	}

	@Override
	protected void initPageView() {
		super.getSupportActionBar().setTitle("重置密码");
		idNumberInput = (EditText) findViewById(R.id.et_wlt_login_id);
		newPasswordInput = (EditText) findViewById(R.id.et_wlt_login_new_pwd);
		confirmPasswordInput = (EditText) findViewById(R.id.et_wlt_login_new_pwd_confirm);
		// phoneInput, otpHintView and sendOtpButton are inherited fields, assigned here from this
		// layout.
		phoneInput = (EditText) findViewById(R.id.et_wlt_login_phone);
		otpInput = (EditText) findViewById(R.id.et_code);
		captchaInput = (EditText) findViewById(R.id.et_wlt_login_code);
		otpHintView = (TextView) findViewById(R.id.tv_wlt_login_validate_txt);
		sendOtpButton = (TextView) findViewById(R.id.btn_obtaincode);
		progressBar = (ProgressBar) findViewById(R.id.pb_wlt_login_loading);
        phoneResetLayout = (LinearLayout) findViewById(R.id.llyt_login_resetPwd_byPhone);

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.iv_wlt_login_loading).setOnClickListener(new ResetPwdCaptchaRefreshListener(this));
		sendOtpButton.setOnClickListener(new ResetPwdObtainOtpListener(this));
		findViewById(R.id.btn_submit).setOnClickListener(new ResetPwdSubmitListener(this));

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent data = getIntent();
		if(data != null){
			checkIdRequired = data.getBooleanExtra("isCheckID", false);
            loginName = data.getStringExtra("loginName");
            tokenId = data.getStringExtra("tokenId");
            resetType = data.getIntExtra("resetType", -1);
		}

		if(checkIdRequired){
			findViewById(R.id.et_wlt_login_id).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.et_wlt_login_id).setVisibility(View.GONE);
		}

        // Only type 1 loads a captcha; types 2 and 3 hide the phone section, and any other value,
        // including -1, leaves the section visible with no captcha loaded.
        if(resetType == 1) { // phone number
            loadCaptcha();
        } else if(resetType == 2) {
            phoneResetLayout.setVisibility(View.GONE);
        } else if(resetType == 3) {
            phoneResetLayout.setVisibility(View.GONE);
        }
	}

	@Override
	public void deliver(Object t, int requestCode) {
		dialogTools.dismissLoading();
		if (t != null) {
			try{
                byte[] data = (byte[]) t;
				// Text is decoded with the platform default charset even for captcha replies,
				// whose bitmap is decoded from the raw array instead.
				String jsonData = new String(data);
				Log.e("testdev", "jsonData = " + jsonData);
				switch (requestCode) {
					case captchaRequestCode:
						Bitmap bitmap = RequestParamsBuilder.decodeBitmap(data);
						progressBar.setVisibility(View.GONE);
						if (bitmap != null) {
							findViewById(R.id.iv_wlt_login_loading).setBackgroundDrawable(new BitmapDrawable(bitmap));
						} else {
							findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
						}
						break;

					// Replies with code 5003 are left to the superclass's deliver.
					case 5003:
						super.deliver(t, requestCode);
						break;
					case resetRequestCode:
					case safetyCheckRequestCode:
						// Both reset calls share this handling; submit is re-enabled before
						// parsing, so a parse exception still leaves the button usable.
						findViewById(R.id.btn_submit).setEnabled(true);
						ResetPasswordResponse response = JsonParser.parse(jsonData, ResetPasswordResponse.class);
						if (response != null) {
							if (response.isSuccess() && response.isResultSuccess()) {
								dialogTools.showMessageWithListener("重置密码成功，请重新登录", this, "确定",
                                        new ResetPwdSuccessListener(this));
							} else {
								// Unlike FindPwdActivity, the server message is shown as is, with
								// no fallback when it is empty.
								dialogTools.showMessageWithButton(response.getMessage(), this, "确定", false);
							}
						} else {
							dialogTools.showMessageWithButton(getString(R.string.network_error_connect_failed), this, "确定", false);
						}
						break;
				}
			}catch (Exception e){
				e.printStackTrace();
				dialogTools.showMessageWithButton(getString(R.string.network_error_connect_failed), this, "确定", false);
			}
		}
	}

	public void loadCaptcha() {
		progressBar.setVisibility(View.VISIBLE);
		timestamp = RequestParamsBuilder.generateRequestId();
		Map<String, String> param = new HashMap<String, String>();
		param.put("timestamp", timestamp);
		httpRequest.sendRequest(param, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), captchaRequestCode, this);
	}

    /**
     * Phone-path submit: disables the button first, sends mobile, OTP, captcha and login name, and
     * encrypts the trimmed new password and, when required, the trimmed ID with RsaCipher and the
     * certificate asset. Signing comes last so it covers every field.
     */
    final void submitResetWithOtp() {
        findViewById(R.id.btn_submit).setEnabled(false);
        dialogTools.showLoading();
        Map<String, String> param = RequestParamsBuilder.buildCommonParams(this);
        param.put("mobile", phoneInput.getText().toString());
        param.put("otp", otpInput.getText().toString());
        param.put("vcode", captchaInput.getText().toString());
        param.put("loginName", loginName);
        if (checkIdRequired) {
            param.put("ID", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", idNumberInput.getText().toString().trim(), this));
        }
        param.put("newPassword", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", newPasswordInput.getText().toString().trim(), this));
        SignUtil.signWithLegacyKey(param);

        httpRequest.sendRequest(param, ServerUrl.FIND_PWD_RESET_PASS_WITH_OTP.getUrl(), resetRequestCode, this);
    }

	/**
	 * Safety-check submit: sends tokenId and checkType in place of phone, OTP and captcha, with
	 * the same encryption and signing order as submitResetWithOtp; checkType is "02" or "03" from
	 * the submit listener.
	 */
	final void submitResetWithSafetyType(String checkType) {
		findViewById(R.id.btn_submit).setEnabled(false);
		dialogTools.showLoading();
		Map<String, String> param = RequestParamsBuilder.buildCommonParams(this);
		param.put("tokenId", tokenId);
		param.put("loginName", loginName);
		if (checkIdRequired) {
			param.put("ID", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer",idNumberInput.getText().toString().trim(), this));
		}
		param.put("newPassword", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer",newPasswordInput.getText().toString().trim(), this));
		param.put("checkType", checkType);
		SignUtil.signWithLegacyKey(param);

		httpRequest.sendRequest(param, ServerUrl.FIND_PWD_RESET_PASS_WITH_SAFTY_TYPE.getUrl(), safetyCheckRequestCode, this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result under code 4 closes this screen with RESULT_OK too; the superclass still
		// sees every result afterwards.
		if (requestCode == resultCloseCode) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleResponseTimeout(int requestCode) {
		// Unlike FindPwdActivity, super is called for every code here, captcha timeouts included,
		// after the local cleanup.
		if (requestCode == resetRequestCode || requestCode == safetyCheckRequestCode) {
			findViewById(R.id.btn_submit).setEnabled(true);
		} else if (requestCode == captchaRequestCode) {
			if (progressBar.getVisibility() == View.VISIBLE)
				progressBar.setVisibility(View.GONE);
			findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
		} 
		super.handleResponseTimeout(requestCode);
	}

	@Override
	public void handleResponseFail(int requestCode) {
		// Same cleanup as handleResponseTimeout, followed by the superclass's handling for every
		// code.
		if (requestCode == resetRequestCode || requestCode == safetyCheckRequestCode) {
			findViewById(R.id.btn_submit).setEnabled(true);
		} else if (requestCode == captchaRequestCode) {
			if (progressBar.getVisibility() == View.VISIBLE)
				progressBar.setVisibility(View.GONE);
			findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
		} 
		super.handleResponseFail(requestCode);
	}

}

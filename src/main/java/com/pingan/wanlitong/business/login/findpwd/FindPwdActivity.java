/*
 * First step of password recovery: the login name and an image captcha are sent together to ask
 * the server which recovery modes the account supports. Both HTTP calls report back through
 * deliver, handleResponseFail or handleResponseTimeout, told apart by request code. When a usable
 * mode is offered, LoginFindPwdModeActivity is started for a result, and an OK result saves the
 * login name and closes this screen with RESULT_OK.
 */
package com.pingan.wanlitong.business.login.findpwd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.activity.LoginFindPwdModeActivity;
import com.pingan.wanlitong.business.login.bean.GetResetPassModeResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.prefs.LoginRememberStore;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入用户名和验证码
 * 
 */
public class FindPwdActivity extends BaseTitleBarActivity implements ResponseCallback {
	/**
	 * Codes 1 and 2 tag the two HTTP calls in the callbacks; 20 is used only for the
	 * startActivityForResult call to the mode screen.
	 */
	final int modeRequestCode = 1;
	final int captchaRequestCode = 2;
	final int loginModeRequestCode = 20;

	EditText loginNameInput;
	EditText captchaInput;
	private ProgressBar progressBar;
	/**
	 * Holds the id generated for the latest captcha load; each load replaces it.
	 */
	private String timestamp;

	private RequestManager httpRequest = new RequestManager(this);
    private InputMethodManager inputMethodManager = null;

	@Override
	protected void initPageView() {
		super.getSupportActionBar().setTitle("找回密码");
		loginNameInput = (EditText)findViewById(R.id.et_wlt_login_name);
		captchaInput = (EditText)findViewById(R.id.et_wlt_login_code);
		captchaInput.setHint("图形验证码");
		progressBar = (ProgressBar) findViewById(R.id.pb_wlt_login_loading);
        inputMethodManager = (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_login_activity_find_pwd;
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_submit).setOnClickListener(new FindPwdSubmitListener(this));
		findViewById(R.id.iv_wlt_login_loading).setOnClickListener(new FindPwdCaptchaRefreshListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The captcha is fetched as soon as the screen starts, before any user input.
		loadCaptcha();
	}


	@Override
	public void deliver(Object t, int requestCode) {
		dialogTools.dismissLoading();
		// This re-enables the submit button that submitResetRequest disabled. It happens before
		// parsing, so an empty body or a parse error still leaves the button usable.
		if (modeRequestCode == requestCode) findViewById(R.id.btn_submit).setEnabled(true);
		if (t != null) {
			byte[] data = (byte[]) t;
			// The body is decoded with the platform default charset; captcha bytes go through this
			// conversion only for the empty check, and the bitmap is decoded from the raw array.
			String jsonData = new String(data);
			if (!TextUtils.isEmpty(jsonData)) {
				Logger2.error(jsonData);
				if(modeRequestCode == requestCode){
					try {
						GetResetPassModeResponse response = JsonParser.parse(jsonData, GetResetPassModeResponse.class);
						if(response != null){
							if(response.isSuccess() && response.isResultSuccess()){
								boolean checkID = response.getCheckId();
								boolean checkSafetyProblem = response.getCheckSafetyProblem();
								boolean checkPhoneNo = response.getCheckPhoneNo();
								boolean hasCreditCard = response.getHasCreditCard();
								// ID checking alone is not a recovery path: with checkId true and
								// the safety question, phone and credit card flags all false, the
								// account is still refused.
								if(!checkSafetyProblem && !checkPhoneNo && !hasCreditCard){
									dialogTools.showMessageWithButton("该用户无法找回密码，请联系在线客服 support.example/ydkf", this, "确定", true);
								}else{
									Intent modeIntent = new Intent(FindPwdActivity.this, LoginFindPwdModeActivity.class);
									modeIntent.putExtra("isCheckID", checkID);
									modeIntent.putExtra("isCheckSafetyProblem", checkSafetyProblem);
									modeIntent.putExtra("isCheckPhoneNo", checkPhoneNo);
									modeIntent.putExtra("hasCreditCard", hasCreditCard);
									// The login name passed on is trimmed, unlike the value sent
									// in submitResetRequest.
									modeIntent.putExtra("loginName", loginNameInput.getText().toString().trim());
									startActivityForResult(modeIntent, loginModeRequestCode);
								}
							}else{
								String errorMsg = response.getMessage();
								// An empty server message falls back to the generic
								// connection-failure text.
								dialogTools.showMessageWithButton( TextUtils.isEmpty(errorMsg)?getString(R.string.network_error_connect_failed):errorMsg, this, "确定", false);
							}
						}else{
							dialogTools.showMessageWithButton(getString(R.string.network_error_connect_failed), this, "确定", false);
						}
					}catch (Exception e){
						dialogTools.showMessageWithButton(getString(R.string.network_error_connect_failed), this, "确定", false);
					}
				}else if(captchaRequestCode == requestCode){
					// When decoding yields null, the grey refresh placeholder is shown instead.
					Bitmap bitmap = RequestParamsBuilder.decodeBitmap(data);
					progressBar.setVisibility(View.GONE);
					if (bitmap != null) {
						findViewById(R.id.iv_wlt_login_loading).setBackgroundDrawable(new BitmapDrawable(bitmap));
					} else {
						findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
					}
				}
			}
		}
	}


	/**
	 * Builds the common parameters, adds the raw login name and captcha, then signs; signing must
	 * follow the last put so the signature covers every field. The button is disabled once the
	 * request is queued, and deliver or the failure callbacks turn it back on.
	 */
	final void submitResetRequest() {
		dialogTools.showLoading();
		Map<String, String> param = RequestParamsBuilder.buildCommonParams(this);
		param.put("loginName", loginNameInput.getText().toString());
		param.put("vcode", captchaInput.getText().toString());
		SignUtil.signWithLegacyKey(param);
		httpRequest.sendRequest(param, ServerUrl.FIND_PWD_GET_RESET_PASS_MODE.getUrl(), modeRequestCode, this);
		findViewById(R.id.btn_submit).setEnabled(false);
	}


	/**
	 * Requests a new captcha image keyed by a fresh request id; the reply arrives in deliver under
	 * captchaRequestCode, and the spinner stays visible until then.
	 */
	public void loadCaptcha() {
		progressBar.setVisibility(View.VISIBLE);
		timestamp = RequestParamsBuilder.generateRequestId();
		Map<String, String> param = new HashMap<String, String>();
		param.put("timestamp", timestamp);
		httpRequest.sendRequest(param, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), captchaRequestCode, this);
	}

    final void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void handleResponseFail(int requestCode) {
        findViewById(R.id.btn_submit).setEnabled(true);
        if(requestCode == captchaRequestCode) {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
        } else
            super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        // Same handling as handleResponseFail, applied to timeouts.
        findViewById(R.id.btn_submit).setEnabled(true);
        if(requestCode == captchaRequestCode) {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
        } else
            super.handleResponseTimeout(requestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the mode screen matters: the untrimmed login name is remembered
        // for the next login and RESULT_OK is passed up before finishing.
        if (requestCode == loginModeRequestCode) {
            if (resultCode == RESULT_OK) {
                LoginRememberStore.getInstance().saveLastLoginName(loginNameInput.getText().toString());
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}

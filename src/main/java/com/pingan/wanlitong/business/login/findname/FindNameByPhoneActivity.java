/*
 * Recovers a user name from a phone number. On start it requests an image captcha, sending a fresh
 * timestamp. The user requests an SMS code through the base class, then submits phone, SMS code
 * and captcha text as a signed request. deliver routes replies by request code: a submit reply
 * stores the returned login name and returns it in the result intent, a captcha reply is decoded
 * into the refresh image, and code 5003 goes to the base class. The fail and timeout handlers
 * re-enable submit, and for captcha requests they show the grey refresh image.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.AbsSendOtpActivity;
import com.pingan.wanlitong.business.login.bean.GetLoginNameByMoblieResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.prefs.LoginRememberStore;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class FindNameByPhoneActivity extends AbsSendOtpActivity implements ResponseCallback {

    /**
     * Request code for the submit reply, matched in deliver and in the fail and timeout handlers.
     */
    final int submitRequestType = 1;
    /**
     * Request code for the captcha image, which deliver decodes as a bitmap rather than JSON.
     */
    final int imageCodeRequestType = 3;
    /**
     * Matched in onActivityResult, where RESULT_OK is passed on to the caller.
     */
    final int findRequestCode = 123;

    /**
     * Regenerated on every captcha load and sent as that request's timestamp parameter.
     */
    private String timestamp;

    EditText imageCodeEdit;
    private EditText otpCodeEdit;
    private ProgressBar loadingBar;
    private RequestManager requestHelper;
    private InputMethodManager inputMethodManager = null;

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("手机找回用户名");

        // phoneInput, sendOtpButton and otpHintView are inherited from AbsSendOtpActivity and only
        // assigned here.
        phoneInput = (EditText) findViewById(R.id.et_mobile);
        otpCodeEdit = (EditText) findViewById(R.id.et_code);
        sendOtpButton = (TextView) findViewById(R.id.btn_obtaincode);
        imageCodeEdit = (EditText) findViewById(R.id.et_wlt_login_code);
        imageCodeEdit.setHint("图形验证码");
        loadingBar = (ProgressBar) findViewById(R.id.pb_wlt_login_loading);
        otpHintView = (TextView) findViewById(R.id.tv_wlt_login_validate_txt);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_login_activity_find_name_by_phone;
    }

    @Override
    protected void initPageViewListener() {
        sendOtpButton.setOnClickListener(new FindNameByPhoneGetCodeListener(this));
        findViewById(R.id.btn_find_name_submit).setOnClickListener(new FindNameByPhoneSubmitListener(this));
        findViewById(R.id.iv_wlt_login_loading).setOnClickListener(new FindNameByPhoneRefreshListener(this));
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        requestHelper = new RequestManager(this);
        // loadImageCode uses requestHelper and loadingBar, so it must run after both are set.
        loadImageCode();
    }

    @Override
    public void deliver(Object result, int requestCode) {
        dialogTools.dismissLoading();
        // Re-enabled for every submit reply, empty or not, so the user can retry.
        if (submitRequestType == requestCode) {
            findViewById(R.id.btn_find_name_submit).setEnabled(true);
        }

        if (result != null) {
            byte[] data = (byte[]) result;
            // An empty body skips every branch, so for a captcha reply the spinner stays visible.
            String content = new String(data);
            if (!TextUtils.isEmpty(content)) {
                Logger2.error(content);
                if (submitRequestType == requestCode) {
                    try {
                        GetLoginNameByMoblieResponse model = JsonParser.parse(content, GetLoginNameByMoblieResponse.class);
                        if (model != null) {
                            if (model.isSuccess() && model.isResultSuccess()) {
                                //找回用户名成功，返回用户名.
                                LoginRememberStore.getInstance().saveLastLoginName(model.getLoginName());
                                Intent findNameIntent = new Intent();
                                findNameIntent.putExtra("loginName", model.getLoginName());
                                setResult(RESULT_OK, findNameIntent);
                                // Finishing right away hands the name to the caller, which reads
                                // it when the result code is RESULT_OK.
                                finish();
                            } else {
                                String errorMessage = model.getMessage();
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = getString(R.string.network_error_connect_failed);
                                }
                                dialogTools.showAlertDialog(errorMessage, this, "确定", false);
                            }
                        } else {
                            dialogTools.showAlertDialog(getString(R.string.network_error_connect_failed), this, "确定", false);
                        }
                    } catch (Exception e) {
                        dialogTools.showAlertDialog(getString(R.string.network_error_connect_failed), this, "确定", false);
                    }
                } else if (imageCodeRequestType == requestCode) {
                    // The response body is the image itself; if decoding fails, the grey refresh
                    // image shows.
                    Bitmap btp = RequestParamsBuilder.decodeBitmap(data);
                    loadingBar.setVisibility(View.GONE);
                    if (btp != null) {
                        findViewById(R.id.iv_wlt_login_loading).setBackgroundDrawable(new BitmapDrawable(btp));
                    } else {
                        findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
                    }
                } else if (5003 == requestCode) {
                    super.deliver(result, requestCode);
                }
            }
        }
    }


    final void submit() {
        // Disabled until deliver, a failure or a timeout re-enables it.
        findViewById(R.id.btn_find_name_submit).setEnabled(false);
        dialogTools.showLoading();
        Map<String, String> reParams = RequestParamsBuilder.buildCommonParams(this);
        // Phone, SMS code and captcha text are sent as typed, without trimming.
        reParams.put("mobile", phoneInput.getText().toString());
        reParams.put("otpCode", otpCodeEdit.getText().toString());
        reParams.put("vcode", imageCodeEdit.getText().toString());
        SignUtil.signWithLegacyKey(reParams);
        requestHelper.sendRequest(reParams, ServerUrl.FIND_UNAME_GET_LOGIN_NAME_BY_MOBILE.getUrl(), submitRequestType, this);
    }

    /**
     * Shows the spinner and requests a new captcha with a new timestamp; the reply arrives in
     * deliver under imageCodeRequestType.
     */
    public void loadImageCode() {
        loadingBar.setVisibility(View.VISIBLE);
        timestamp = RequestParamsBuilder.generateRequestId();
        HashMap<String, String> reParams = new HashMap<String, String>();
        reParams.put("timestamp", timestamp);
        requestHelper.sendRequest(reParams, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), imageCodeRequestType, this);
    }

    void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the super call, so finish is already requested when the base class runs.
        if (requestCode == findRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleResponseFail(int requestCode) {
        // Re-enabled for every failure, including failed captcha loads.
        findViewById(R.id.btn_find_name_submit).setEnabled(true);
        if (requestCode == imageCodeRequestType) {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
            findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
        } else {
            // Failures under codes other than the captcha code go to the base handling.
            super.handleResponseFail(requestCode);
        }
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        findViewById(R.id.btn_find_name_submit).setEnabled(true);
        if (requestCode == imageCodeRequestType) {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
            findViewById(R.id.iv_wlt_login_loading).setBackgroundResource(R.drawable.code_reflesh_gray);
        } else {
            super.handleResponseTimeout(requestCode);
        }
    }
}

/*
 * Screen for entering a new mobile number. It loads an image code on start, sends an SMS code
 * through the AbsSendOtpActivity base, checks that code with the server, and on success opens
 * UpLoadVerificationImageActivity. Every request goes through the one RequestManager built in
 * process. Replies return to deliver, which branches on request code: 24 for the OTP check, 25 for
 * the image code, and 5003 handed to the superclass. attribType, attribNo and submit_type come
 * from the starting Intent and are forwarded unchanged, together with the login name from the
 * reply and the typed mobile. An OK result from the upload screen is passed upward and this screen
 * finishes.
 */
package com.pingan.wanlitong.business.login.findname;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.AbsSendOtpActivity;
import com.pingan.wanlitong.business.login.bean.GetLoginNameByMoblieResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class SetNewNumberActivity extends AbsSendOtpActivity implements ResponseCallback {
    /**
     * Replaced by a new request id on each image-code request, including every refresh.
     */
    private String timestamp;

    private ProgressBar loadingBar;

    private int submitType;
    private String attribType;
    private String attribNo;
    private RequestManager requester;
    /**
     * Codes 23 to 25 tell apart the upload-screen result, the OTP-check reply and the image-code
     * reply in deliver, onActivityResult and the fail and timeout handlers.
     */
    final int uploadImageRequestCode = 23;
    final int checkOtpRequestCode = 24;
    final int imageCodeRequestCode = 25;
    /**
     * Read by checkOtpCode as otpCode. imageCodeEdit is read there as vcode and also by
     * SetNewNumberSubmitListener.
     */
    EditText otpCodeEdit;
    EditText imageCodeEdit;

    /**
     * Fills the base-class fields phoneInput, sendOtpButton and otpHintView, which the shared OTP
     * logic and the listeners read. The hint turns the reused layout's code field into the
     * image-code entry.
     */
    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("设置新手机号码");
        phoneInput = (EditText) findViewById(R.id.et_mobile);
        imageCodeEdit = (EditText) findViewById(R.id.et_wlt_login_code);
        imageCodeEdit.setHint("图形验证码");
        otpCodeEdit = (EditText) findViewById(R.id.et_code);

        sendOtpButton = (TextView) findViewById(R.id.btn_obtaincode);
        otpHintView = (TextView) findViewById(R.id.tv_wlt_login_validate_txt);
        loadingBar = (ProgressBar) findViewById(R.id.pb_wlt_login_loading);
    }

    /**
     * Tapping the image view reloads the image code, sendOtpButton sends the SMS code, and the
     * submit button gets SetNewNumberClickListener.
     */
    @Override
    protected void initPageViewListener() {
        findViewById(R.id.iv_wlt_login_loading).setOnClickListener(new SetNewNumberRefreshListener(this));
        sendOtpButton.setOnClickListener(new SetNewNumberSubmitListener(this));
        findViewById(R.id.btn_find_name_submit).setOnClickListener(new SetNewNumberClickListener(this));
    }

    /**
     * The spinner shown here is hidden by the image code reply or by the fail/timeout handlers.
     */
    public void requestImageCode() {
        loadingBar.setVisibility(View.VISIBLE);
        // Only the timestamp is sent. Unlike checkOtpCode, this request adds no common parameters
        // and no signature.
        timestamp = RequestParamsBuilder.generateRequestId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", timestamp);
        requester.sendRequest(params, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(),
                imageCodeRequestCode, this);
    }

    /**
     * With no Intent, attribType and attribNo stay null and submitType stays 0.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            attribType = intent.getStringExtra("attribType");
            attribNo = intent.getStringExtra("attribNo");
            submitType = intent.getIntExtra("submit_type", 0);
        }
        // requester must exist before requestImageCode uses it, so it is built first. An image
        // code is then fetched on every start.
        requester = new RequestManager(this);
        requestImageCode();
    }

    @Override protected int initPageLayoutID() {
        return R.layout.wlt_login_activity_find_name_by_phone; // use find_name_by_phone layout
    }

    /**
     * Submit is re-enabled for the OTP check before a null or empty body returns here.
     */
    @Override public void deliver(Object response, int requestCode) {
        dialogTools.dismissLoadingDialog();
        if (checkOtpRequestCode == requestCode) {
            findViewById(R.id.btn_find_name_submit).setEnabled(true);
        }
        if (response == null) {
            return;
        }
        // The reply arrives as raw bytes. The string is built with the platform default charset.
        byte[] responseData = (byte[]) response;
        String s = new String(responseData);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Logger2.error(s);

        // Success needs both isSuccess and isResultSuccess. Anything else shows the server message
        // or the connect-failed text.
        if (checkOtpRequestCode == requestCode) {
            try {
                GetLoginNameByMoblieResponse loginNameResponse =
                        JsonParser.fromJson(s, GetLoginNameByMoblieResponse.class);
                if (loginNameResponse != null) {
                    if (loginNameResponse.isSuccess() && loginNameResponse.isResultSuccess()) {
                        Intent intent = new Intent(SetNewNumberActivity.this,
                                UpLoadVerificationImageActivity.class);
                        intent.putExtra("uname", loginNameResponse.getLoginName());
                        intent.putExtra("attribType", attribType);
                        intent.putExtra("attribNo", attribNo);
                        intent.putExtra("mobile", phoneInput.getText().toString());
                        intent.putExtra("submit_type", submitType);
                        startActivityForResult(intent, uploadImageRequestCode);
                    } else {
                        // An empty server message falls back to the connect-failed string.
                        String errorMsg = loginNameResponse.getMessage();
                        dialogTools.showAlertDialogWithButton(TextUtils.isEmpty(errorMsg) ? getString(R.string
                                        .network_error_connect_failed) : errorMsg, SetNewNumberActivity.this,
                                "确定", false);
                    }
                } else {
                    dialogTools.showAlertDialogWithButton(getString(R.string.network_error_connect_failed),
                            SetNewNumberActivity.this, "确定", false);
                }
            } catch (Exception e) {
                // A parse exception shows the same connect-failed alert as a null parse result.
                dialogTools.showAlertDialogWithButton(getString(R.string.network_error_connect_failed),
                        SetNewNumberActivity.this, "确定", false);
            }

        } else if (5003 == requestCode) {
            // 5003 replies are handled by AbsSendOtpActivity.deliver, not here.
            super.deliver(response, requestCode);

        } else if (imageCodeRequestCode == requestCode) {
            // Bytes that do not decode hide the spinner and show the grey refresh image.
            Bitmap img = RequestParamsBuilder.decodeBitmap(responseData);
            loadingBar.setVisibility(View.GONE);
            if (img != null) {
                findViewById(R.id.iv_wlt_login_loading)
                        .setBackgroundDrawable(new BitmapDrawable(img));
            } else {
                findViewById(R.id.iv_wlt_login_loading)
                        .setBackgroundResource(R.drawable.code_reflesh_gray);
            }
        }
    }

    /**
     * Disables submit and shows the loading dialog. deliver, handleResponseFail and
     * handleResponseTimeout each re-enable the button, and deliver also dismisses the dialog. The
     * params are the common set plus mobile, otpCode and vcode, which is the image code, signed
     * last with the legacy key.
     */
    final void checkOtpCode() {
        findViewById(R.id.btn_find_name_submit).setEnabled(false);
        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("mobile", phoneInput.getText().toString());
        params.put("otpCode", otpCodeEdit.getText().toString());
        params.put("vcode", imageCodeEdit.getText().toString());
        SignUtil.signWithLegacyKey(params);
        requester.sendRequest(params, ServerUrl.CHECK_OTP_CODE.getUrl(),
                checkOtpRequestCode, SetNewNumberActivity.this);
    }

    /**
     * Submit is re-enabled whichever request failed. For the image code, the spinner is hidden and
     * the grey refresh image is shown before the base handler runs.
     */
    @Override public void handleResponseFail(int requestCode) {
        findViewById(R.id.btn_find_name_submit).setEnabled(true);
        if (requestCode == imageCodeRequestCode) {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
            findViewById(R.id.iv_wlt_login_loading)
                    .setBackgroundResource(R.drawable.code_reflesh_gray);
        }
        super.handleResponseFail(requestCode);
    }

    /**
     * Same steps as handleResponseFail, applied to timeouts.
     */
    @Override public void handleResponseTimeout(int requestCode) {
        findViewById(R.id.btn_find_name_submit).setEnabled(true);
        if (requestCode == imageCodeRequestCode) {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
            findViewById(R.id.iv_wlt_login_loading)
                    .setBackgroundResource(R.drawable.code_reflesh_gray);
        }
        super.handleResponseTimeout(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK from the upload screen (code 23) closes this screen with OK. Every result is
        // still passed to the base class afterward.
        if (requestCode == uploadImageRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Mobile-number change form built on AbsSendOtpActivity: the user is given or types the old
 * number, gets an OTP, types the new number twice and submits. submitUpdate disables the controls,
 * shows loading and sends a signed request under requestId. deliver handles that reply and passes
 * replies with code 5001 to the base class. On success it sets updated, stores the new number in
 * userBean and shows a dialog whose UpdateSuccessListener saves the number and returns RESULT_OK.
 * Failures show the server message or a network-error text and re-enable the controls.
 */
package com.pingan.wanlitong.business.account.updatemobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.bean.UpdatePasswordResponse;
import com.pingan.wanlitong.business.login.AbsSendOtpActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

public class UpdateMobilePhoneActivity extends AbsSendOtpActivity implements ResponseCallback {
    protected EditText codeEdit;
    protected EditText newPhoneEdit;
    protected EditText confirmPhoneEdit;
    /**
     * Set after a successful update so that onBackPressed sets RESULT_OK.
     */
    protected boolean updated = false;
    protected String mobile = "";
    private RequestManager requester;
    /**
     * Code for the update request; deliver tells it apart from 5001.
     */
    private final int requestId = 1;

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("修改手机");

        // phoneInput, otpHintView and sendOtpButton are base-class fields; they must be assigned
        // here before initPageViewListener attaches ObtainCodeListener to sendOtpButton.
        phoneInput = (EditText) findViewById(R.id.et_old_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        newPhoneEdit = (EditText) findViewById(R.id.et_new_phone);
        confirmPhoneEdit = (EditText) findViewById(R.id.et_new_phone_confirm);
        otpHintView = (TextView) findViewById(R.id.tv_wlt_login_validate_txt);
        sendOtpButton = (TextView) findViewById(R.id.btn_obtaincode);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.btn_submit).setOnClickListener(new SubmitClickListener(this));
        sendOtpButton.setOnClickListener(new ObtainCodeListener(this));
    }

    @Override
    protected void process(Bundle extras) {
        // The activity is its own callback, so replies to requests on this requester arrive in
        // deliver.
        requester = new RequestManager(this);

        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
        }

        // A number passed in is shown and locked so it cannot be edited; without one, the user
        // types the old number.
        if (!TextUtils.isEmpty(mobile)) {
            phoneInput.setText(mobile);
            phoneInput.setEnabled(false);
        }

        codeEdit.requestFocus();
    }

    @Override
    public void deliver(Object response, int requestCode) {
        // Loading is dismissed for every reply, including those passed on to the base class.
        dialogTools.dismissLoading();
        // A null or empty reply to the update counts as a network failure: controls are re-enabled
        // and the method returns early. A null reply with another code falls through and is
        // ignored.
        if (requestId == requestCode
                && (null == response || TextUtils.isEmpty(new String((byte[]) response)))) {
            findViewById(R.id.btn_submit).setEnabled(true);
            newPhoneEdit.setEnabled(true);
            dialogTools.showOneButtonDialog(getString(R.string.network_error_connect_failed),
                    UpdateMobilePhoneActivity.this, "确定", false);
            return;
        }
        if (null != response) {
            String jsonString = new String((byte[]) response);
            if (!TextUtils.isEmpty(jsonString)) {
                Logger2.error(jsonString);
                if (requestId == requestCode) {
                    try {
                        UpdatePasswordResponse responseBean = JsonParser.parse(jsonString,
                                UpdatePasswordResponse.class);
                        if (responseBean != null) {
                            if (responseBean.isSuccess()
                                    && responseBean.isResultSuccess()) {
                                updated = true;
                                // userBean changes at once, but UserInfoCommon is updated only
                                // when the dialog button is pressed.
                                userBean.userMobile = newPhoneEdit.getText().toString();
                                dialogTools.showConfirmDialogWithListener("设置成功,您已经将手机号"
                                                + newPhoneEdit.getText().toString() + "绑定到示例宝账号",
                                        UpdateMobilePhoneActivity.this, "确定",
                                        new UpdateSuccessListener(this));
                            } else {
                                // The server message is preferred; if it is empty, the generic
                                // network-error text is shown instead.
                                String retMsg = responseBean.getMessage();
                                dialogTools.showOneButtonDialog(
                                        TextUtils.isEmpty(retMsg) ? getString(R.string.network_error_connect_failed) : retMsg,
                                        UpdateMobilePhoneActivity.this, "确定", false);
                            }
                        } else {
                            dialogTools
                                    .showOneButtonDialog(getString(R.string.network_error_connect_failed),
                                            UpdateMobilePhoneActivity.this, "确定", false);
                        }
                    } catch (Exception e) {
                        dialogTools.showOneButtonDialog(getString(R.string.network_error_connect_failed),
                                UpdateMobilePhoneActivity.this, "确定", false);
                    }
                    // Re-enabled after every parsed outcome, including success, where the dialog
                    // then takes over.
                    findViewById(R.id.btn_submit).setEnabled(true);
                    newPhoneEdit.setEnabled(true);
                } else if (5001 == requestCode) {
                    // Only code 5001 goes to AbsSendOtpActivity; replies with any other code are
                    // dropped.
                    super.deliver(response, requestCode);
                }
            }
        }
    }

    /**
     * Called by SubmitClickListener only after every form check has passed.
     */
    final void submitUpdate() {
        // The button and the new-number field stay disabled until deliver, handleResponseFail or
        // handleResponseTimeout runs, which blocks a second submit while the request is in flight.
        findViewById(R.id.btn_submit).setEnabled(false);
        newPhoneEdit.setEnabled(false);
        dialogTools.showLoading();

        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("mobile", newPhoneEdit.getText().toString());
        params.put("oldMoblie", phoneInput.getText().toString());
        params.put("otpCode", codeEdit.getText().toString());

        // Signed with the legacy key after all three fields are set, unlike AvatarHelper, which
        // signs with the CMS key.
        SignUtil.signWithLegacyKey(params);
        requester.sendRequest(params, ServerUrl.ACCOUNT_UPDATE_MOBILE.getUrl(), requestId, this);
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_account_activity_update_mobile;
    }

    @Override
    public void onBackPressed() {
        // After a successful update, leaving with back still hands RESULT_OK to the caller.
        if (updated) {
            setResult(RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void handleResponseFail(int requestCode) {
        // Re-enables submit before the base class handles the failure; the timeout handler below
        // does the same.
        findViewById(R.id.btn_submit).setEnabled(true);
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        findViewById(R.id.btn_submit).setEnabled(true);
        super.handleResponseTimeout(requestCode);
    }
}

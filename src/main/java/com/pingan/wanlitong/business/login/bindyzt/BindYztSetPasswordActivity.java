/*
 * Lets the user type a password, then runs two chained requests: it registers a new account with
 * the RSA-encrypted password, then binds and logs in with the token that registration returns.
 * Both requests report back to deliver, which tells them apart by the request code passed to
 * sendRequest (1 for register, 2 for bind). The user details arrive as intent extras in process
 * and are read later when the requests are built. The bind button is disabled by the submit
 * listener and re-enabled on the failure branches in deliver and on fail or timeout. A full
 * success sets RESULT_OK and finishes, and BindYztSetPasswordModelActivity closes itself when it
 * receives that result.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.bean.LoginBindYZTBindAndLoginResponse;
import com.pingan.wanlitong.business.login.bean.LoginBindYZTRegisterNewResponse;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;

import java.util.Map;

/**
 * 设置密码
 */
public class BindYztSetPasswordActivity extends BaseTitleBarActivity implements ResponseCallback {

    /**
     * Package-private so SetPasswordSubmitClickListener can validate this field's text and disable
     * bindButton directly.
     */
    EditTextWithDel passwordInput;
    private ImageView eyeIcon;
    Button bindButton;

    /**
     * Filled from intent extras in process; userPhone and tokenId go into the register request and
     * toaPartyNo into the bind request.
     */
    private String userName;
    private String userPhone;
    private String tokenId;
    private String toaPartyNo;

    /**
     * Set from the register reply and sent with the bind request, so it stays null until step 1
     * succeeds.
     */
    private String token;
    /**
     * Regenerated for each bind request; deliver passes the same value to getResult and
     * onLoginSuccess, so it must still hold the key of the request being answered.
     */
    private String sessionKey = "";
    private boolean autoSet = true;

    @Override
    protected int initPageLayoutID() {
        return R.layout.login_activity_bind_yzt_setpwd;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("账户绑定");
        passwordInput = (EditTextWithDel) findViewById(R.id.et_login_bindYzt_setPwd_pwd);
        passwordInput.setShowDelBtn(false);
        eyeIcon = (ImageView) findViewById(R.id.iv_login_bindYzt_setPwd_input_eye);
        bindButton = (Button) findViewById(R.id.btn_login_bindYzt_setPwd_bind);
        // Called once while passwordVisible is false, so the screen opens with the password shown
        // as plain text and the visible-eye drawable.
        togglePasswordVisibility();
    }

    @Override
    protected void initPageViewListener() {
        bindButton.setOnClickListener(new SetPasswordSubmitClickListener(this));
        eyeIcon.setOnClickListener(new PasswordEyeClickListener(this));
    }

    /**
     * Holds the current masking state; togglePasswordVisibility flips it on every call, so setup
     * and the eye listener share one state.
     */
    private boolean passwordVisible = false;
    final void togglePasswordVisibility() {
        if (passwordVisible) {
            eyeIcon.setBackgroundResource(R.drawable.wlt_eye_unvisibility_selector);
            // TYPE_TEXT_VARIATION_PASSWORD only masks characters when combined with
            // TYPE_CLASS_TEXT.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else {
            eyeIcon.setBackgroundResource(R.drawable.wlt_eye_visibility_selector);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordVisible = true;
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("userName");
            userPhone = intent.getStringExtra("userPhone");
            tokenId = intent.getStringExtra("tokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
        }
    }

    /**
     * The submit listener has already validated the input and disabled the button before this
     * runs; request code 1 routes the reply to the register branch of deliver.
     */
    final void requestRegisterNewAccount() {
        dialogTools.showLoading();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("fromChannel", "wlt_app");
        params.put("phoneNo", userPhone);
        params.put("tokenId", tokenId);
        // The password is trimmed before it is encrypted with the certificate in assets, so
        // leading or trailing spaces typed by the user are never sent.
        params.put("passWord", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer",passwordInput.getText().toString().trim(),this));
        params.put("authType", "SHA1");

        // Runs after all fields are added, so the signing step sees the complete map.
        SignUtil.signWithLegacyKey(params);
        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, ServerUrl.LOGIN_50_BIND_YZT_REGISTER_NEW_ACCOUNT.getUrl(), 1, this);
    }

    /**
     * Only called from deliver after a successful register reply, because it needs the token from
     * that reply; request code 2 routes the answer to the bind branch.
     */
    private void requestBindAndLogin() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        // A fresh key is generated on each call and sent in encoded form as "mk"; the raw value
        // stays in sessionKey so the reply can be read.
        sessionKey = LoginSuccessHandler.generateMKey();
        params.put("fromChannel", "wlt_app");
        params.put("assert", toaPartyNo);
        params.put("token", token);
        params.put("mk", LoginSuccessHandler.encodeMKey(sessionKey));
        params.put("authType", "SHA1");
        SignUtil.signWithLegacyKey(params);

        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, ServerUrl.LOGIN_50_BIND_YZT_BIND_AND_LOGIN.getUrl(), 2, this);
    }

    @Override
    public void deliver(Object obj, int status) {
        LoginLogger.log("connectionId = " + status);
        if (obj != null) {
            try {
                // new String(byte[]) decodes with the platform default charset.
                String jsonData = new String((byte[]) obj);
                LoginLogger.log("jsonData length = " + jsonData.length());
                switch (status) {
                    case 1:
                        //注册新用户
                       LoginBindYZTRegisterNewResponse response1 = JsonParser.parse(jsonData,
                                LoginBindYZTRegisterNewResponse.class);
                       // isSuccess covers the outer reply, whose failure text comes from
                       // getRspDescription; isResultSuccess covers the business result, whose text
                       // comes from getMessage.
                       if(response1.isSuccess()) {
                           if(response1.isResultSuccess()) {
                               token = response1.getToken();
                               // The loading dialog shown by requestRegisterNewAccount stays up
                               // through the chained request; only showErrorDialog dismisses it.
                               requestBindAndLogin();
                           } else {
                               bindButton.setEnabled(true);
                               showErrorDialog(response1.getMessage());
                           }
                       } else {
                           bindButton.setEnabled(true);
                           showErrorDialog(response1.getRspDescription());
                       }
                        break;
                    case 2:
                        // Re-enabled before parsing, so every outcome of the bind reply, including
                        // a parse exception, leaves the button usable.
                        bindButton.setEnabled(true);
                        //绑定并登录
                        LoginBindYZTBindAndLoginResponse response2 = JsonParser.parse(jsonData,
                                LoginBindYZTBindAndLoginResponse.class);
                        if(response2.isSuccess() && response2.isResultSuccess()) {
                            EventTracker.trackCustomEvent(this, TrackingEvent.LOGIN_BIND_YZT_SUCCESS);
                            LoginBindYZTBindAndLoginResponse.LoginBindYZTBindAndLoginResult result =
                                    response2.body.getResult(sessionKey);
                            if (result == null) {
                                handleFailure();
                                break;
                            }
                            userBean = result.parserToUserBean();
                            // Passes the tickets, session secret, mamcId and raw session key to
                            // the shared login handler before the page closes.
                            LoginSuccessHandler.onLoginSuccess(0, userBean.accessTicket,
                                    result.loginTicket, result.sessionSecret, result.mamcId,
                                    userBean, sessionKey, userBean.loginId, this, response2.getMessage());
                            // RESULT_OK makes BindYztSetPasswordModelActivity finish as well,
                            // through its onActivityResult.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showErrorDialog(response2.getMessage());
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                bindButton.setEnabled(true);
                handleFailure();
            }

        }
    }

    @Override
    public void handleResponseFail(int requestCode) {
        // Re-enabled so the user can retry after a failed request.
        bindButton.setEnabled(true);
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        // Timeouts get the same re-enable before the base handling runs.
        bindButton.setEnabled(true);
        super.handleResponseTimeout(requestCode);
    }

    /**
     * Passes an empty message so showErrorDialog falls back to the connect-failed string.
     */
    private void handleFailure() {
        showErrorDialog("");
    }

    private void showErrorDialog(String msg) {
        // Any loading dialog is dismissed first; a null or empty msg is replaced by the
        // network_error_connect_failed string.
        dialogTools.dismissLoading();
        dialogTools.showConfirmDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg,this, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking starts in onStart and ends in onStop with the same page id, so each visible
        // period is measured as one span.
        EventTracker.startPageTrack(this, PageId.LOGIN_BIND_YZT_SET_PASSWORD);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.LOGIN_BIND_YZT_SET_PASSWORD);
    }

}

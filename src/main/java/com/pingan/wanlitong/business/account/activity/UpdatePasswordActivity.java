/*
 * Password-change screen serving two cases: a logged-in user, and a reset after abnormal login,
 * chosen when the start intent carries a phone number. The two click listeners validate the form;
 * SMS codes are requested through the inherited sendSmsWithToken or sendSmsForLoggedIn. The submit
 * builds an encrypted, signed request whose reply returns through deliver. On success a normal
 * user is logged out and sent to login, while the reset case hands the token id back to its
 * caller.
 */
package com.pingan.wanlitong.business.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.bean.UpdatePasswordResponse;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.login.AbsSendOtpActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class UpdatePasswordActivity extends AbsSendOtpActivity implements ResponseCallback {
    private TextView titleView; // 标题

    EditText oldPasswordInput; // 旧密码
    EditText newPasswordInput; // 新密码
    EditText confirmPasswordInput; // 重复输入新密码
    EditText otpCodeInput; // 短信验证码
    /**
     * Token from the start intent; it is used only in the abnormal-login case, both for the SMS
     * request and for the submit.
     */
    String token;
    String accountTokenId;
    /**
     * Tags the submit call so deliver and the timeout and failure handlers can tell it apart from
     * SMS replies.
     */
    final int submitRequestCode = 1;
    final int resetPasswordRequestCode = 203;
    private RequestManager requestHelper = new RequestManager(this);
    /**
     * 是否设备异常登录后重设密码：重设成功后返回上一页
     */
    boolean abnormalLogin = false;

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("修改密码");
        titleView = (TextView) findViewById(R.id.tv_update_password_title);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_pwd);
        newPasswordInput = (EditText) findViewById(R.id.et_wlt_login_new_pwd);
        confirmPasswordInput = (EditText) findViewById(R.id.et_wlt_login_new_pwd_confirm);
        otpCodeInput = (EditText) findViewById(R.id.et_code);
        // Inherited fields, not declared in this class; ObtainCodeClickListener also makes
        // sendOtpButton unclickable before each send.
        otpHintView = (TextView) findViewById(R.id.tv_validate_txt); // 发送提示
        sendOtpButton = (TextView) findViewById(R.id.btn_obtaincode);
    }

    @Override
    protected void initPageViewListener() {
        sendOtpButton.setOnClickListener(new ObtainCodeClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new SubmitPasswordClickListener(this));
    }

    /**
     * A non-empty phoneNumber extra marks the abnormal-login reset: the title hint is shown, and
     * token is later used instead of the stored login token. Otherwise the phone number falls back
     * to the logged-in user's mobile, or stays as read when userBean is null.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        Intent startIntent = getIntent();
        if (startIntent != null) {
            phoneNumber = startIntent.getStringExtra("phoneNumber");
            token = startIntent.getStringExtra("token");
            accountTokenId = startIntent.getStringExtra("accountTokenId");
            if (TextUtils.isEmpty(phoneNumber)) {
                if(userBean != null) {
                    phoneNumber = userBean.getUserMobile();
                }
            } else {
                abnormalLogin = true;
                titleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (userBean != null) {
                phoneNumber = userBean.getUserMobile();
            }
        }
    }

    @Override
    public void deliver(Object object, int requestCode) {
        dialogTools.dismissLoadingDialog();
        // Null or empty submit replies are treated as a network error; because object == null is
        // checked first, the byte-array cast never runs on null.
        if (submitRequestCode == requestCode
                && (object == null || TextUtils.isEmpty(new String((byte[]) object)))) {
            findViewById(R.id.btn_submit).setEnabled(true);
            dialogTools.showMessageDialogWithButton(
                    getString(R.string.network_error_connect_failed),
                    UpdatePasswordActivity.this, "确定", false);
            return;
        }
        // Replies with any request code other than the submit code and 5001, and empty non-submit
        // replies, are dropped once the loading dialog is closed.
        if (object != null) {
            byte[] data = (byte[]) object;
            String bodyStr = new String(data);
            if (!TextUtils.isEmpty(bodyStr)) {
                Logger2.error(bodyStr);
                if (submitRequestCode == requestCode) {
                   findViewById(R.id.btn_submit).setEnabled(true);
                    try {
                        // Any exception while parsing or handling the reply falls to the catch
                        // below and shows the same network-error dialog as a null response.
                        UpdatePasswordResponse response = JsonParser.fromJson(bodyStr,
                                UpdatePasswordResponse.class);
                        if (response != null) {
                            // Both the envelope flag and the result flag must be true; otherwise
                            // the server's message is shown as is.
                            if (response.isSuccess() && response.isResultSuccess()) {
                                if (abnormalLogin) {
                                    showResetSuccessDialog();
                                } else {
                                    // The normal case logs the user out, then shows a
                                    // non-cancelable dialog whose confirm button runs
                                    // LoginRedirectClickListener.
                                    LogoutHelper.logout(this);
                                    final ButtonDialog dialog = new ButtonDialog(
                                            UpdatePasswordActivity.this,
                                            R.layout.layout_confirm_dialog, R.style.dialog, false);
                                    dialog.setConfirmText("确定");
                                    dialog.setMessage("密码修改成功，请重新登录您的账号");
                                    dialog.setCancelable(false);
                                    dialog.setConfirmClickListener(new LoginRedirectClickListener(this, dialog));
                                    dialog.show();
                                }
                            } else {
                                dialogTools.showMessageDialogWithButton(response.getMessage(),
                                        UpdatePasswordActivity.this, "确定", false);
                            }
                        } else {
                            dialogTools.showMessageDialogWithButton(
                                    getString(R.string.network_error_connect_failed),
                                    UpdatePasswordActivity.this, "确定", false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        dialogTools.showMessageDialogWithButton(
                                getString(R.string.network_error_connect_failed),
                                UpdatePasswordActivity.this, "确定", false);
                    }
                } else if (5001 == requestCode) {
                    // Replies tagged 5001 go to the parent's deliver; this class never sends that
                    // code itself.
                    super.deliver(object, requestCode);
                }
            }
        }
    }

    /**
     * Used only after an abnormal-login reset. The non-cancelable dialog leaves
     * ResetSuccessClickListener as the exit, which returns the token id and finishes.
     */
    private void showResetSuccessDialog() {
        final ButtonDialog dialog = new ButtonDialog(
                UpdatePasswordActivity.this,
                R.layout.layout_confirm_dialog, R.style.dialog, false);
        dialog.setConfirmText("确定");
        dialog.setMessage("密码修改成功");
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new ResetSuccessClickListener(this, dialog));
        dialog.show();
    }

    /**
     * LoginActivity gets BOOLEAN_BACK_HOME set to true. The result for request code 0 is not
     * handled by this class's onActivityResult.
     */
    final void navigateToLogin() {
        Intent intent = new Intent(getApplicationContext(),
                LoginActivity.class);
        intent.putExtra("BOOLEAN_BACK_HOME", true);
        startActivityForResult(intent, 0);
    }

    /**
     * Does no validation itself and relies on SubmitPasswordClickListener. It disables submit and
     * shows loading, picks the token by abnormalLogin, RSA-encrypts the trimmed old and new
     * passwords with the bundled certificate, and wraps them in JSON that is encrypted again. It
     * then adds the raw SMS code, signs the finished map and sends it under submitRequestCode.
     */
    final void submitPasswordChange() {
       findViewById(R.id.btn_submit).setEnabled(false);
        dialogTools.showLoadingDialog();
        Map<String, String> paramsMap = RequestParamsBuilder.buildCommonParams(this);
        if (abnormalLogin) {
            paramsMap.put("token", token);
        } else {
            // For a normal login the token comes from the stored user info, so this path expects a
            // logged-in user.
            paramsMap.put("token", UserInfoCommon.getInstance().getUserInfo().token);
        }
        JSONObject passwdJson = new JSONObject();
        try {
            // Passwords are trimmed before encryption, so a password typed as " abc " is sent as
            // "abc".
            passwdJson.put("oldPass", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", oldPasswordInput
                    .getText().toString().trim(), this)); // 加密后的密码
            passwdJson.put("pass", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", newPasswordInput
                    .getText().toString().trim(), this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsMap.put("password", CryptoHelper.encryptRequestParam(passwdJson.toString()));
        paramsMap.put("otpCode", otpCodeInput.getText().toString());
        // Signing happens after every parameter, including otpCode, has been put into the map.
        SignUtil.signWithLegacyKey(paramsMap);
        requestHelper.sendRequest(paramsMap, ServerUrl.UPDATE_PASSWORD.getUrl(), submitRequestCode,
                this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a child returning RESULT_OK under code 203 closes this screen with RESULT_OK. The
        // login screen from navigateToLogin uses code 0, so its result goes straight to super.
        if (requestCode == resetPasswordRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A timeout or failure on the submit request re-enables the button so the user can retry, and
     * the parent's handler still runs.
     */
    @Override
    public void handleResponseTimeout(int requestCode) {
        if (requestCode == submitRequestCode) {
           findViewById(R.id.btn_submit).setEnabled(true);
        }
        super.handleResponseTimeout(requestCode);
    }

    @Override
    public void handleResponseFail(int requestCode) {
        if (requestCode == submitRequestCode) {
            findViewById(R.id.btn_submit).setEnabled(true);
        }
        super.handleResponseFail(requestCode);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_account_activity_update_pwd;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Page tracking runs only in the abnormal-login case, with start and end paired across
        // onStart and onStop under the same page id.
        if(abnormalLogin) {
            EventTracker.startPageTrack(this, PageId.LOGIN_ABNORMAL_RESET_PASSWORD);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(abnormalLogin) {
            EventTracker.endPageTrack(this, PageId.LOGIN_ABNORMAL_RESET_PASSWORD);
        }
    }
}

/*
 * Lets a new user choose a user name and password to finish registering a phone number. The phone
 * number and registration tokens arrive as intent extras. They are sent in one submit request
 * together with a freshly generated, encrypted mKey, and the reply goes to a callback object that
 * holds this activity. The static methods forward to the keyboard and error helpers. goToSuccess
 * opens RegisterSuccessActivity with request code 3, and that page's OK result is passed up so the
 * registration pages close in turn.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.register.LoginCheckResult;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.register.LoginService2;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.business.login.view.LoginEditText;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSetNamePasswordActivity extends BaseActivity
        implements LoginEditText.TextStateListener {

    /***************************fields****************************/
    private ImageView cancelButton;

    LoginEditText userNameInput;
    LoginEditText passwordInput;
    /**
     * Starts disabled and is enabled only while both fields hold text; showError and the failure
     * handlers turn it back on.
     */
    Button submitButton;

    private InputMethodManager inputMethodManager = null;

    String phoneNumber;

    //需要传到注册接口中的参数
    private String registerTokenId;
    private String toaPartyNo;
    private String tokenId;
    private String userType;

    /**
     * Replaced on every submit, so it always belongs to the most recent request.
     */
    String mKey;

    private ResponseCallback callback = new RegisterSubmitResponseCallback(this);



    /***************************method*****************************/

    // 供回调类调用的入口
    static void hideKeyboardFor(RegisterSetNamePasswordActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    static void showLoginErrorFor(RegisterSetNamePasswordActivity activity, LoginCheckResult error) {
        activity.showLoginError(error);
    }

    static void showErrorFor(RegisterSetNamePasswordActivity activity, String msg) {
        activity.showError(msg);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.register_activity_set_name_password;
    }

    @Override
    protected void initPageView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        cancelButton = (ImageView) this.findViewById(R.id.iv_register_cancel);

        userNameInput = (LoginEditText) this.findViewById(R.id.let_register_setUserName);
        userNameInput.setupInput(false, this.getString(R.string.wlt_register_set_username_hint), true);//自定义的编辑框为注册界面的用户名输入框
        userNameInput.setOnTextChangeListener(this);
        passwordInput = (LoginEditText) this.findViewById(R.id.let_register_setPassword);
        passwordInput.setupInput(true, this.getString(R.string.wlt_register_set_password_hint), true);
        passwordInput.setOnTextChangeListener(this);

        submitButton = (Button) this.findViewById(R.id.btn_register_submit);
        submitButton.setEnabled(false);
    }

    @Override
    protected void initPageViewListener() {
        cancelButton.setOnClickListener(new RegisterSetPasswordBackListener(this));
        submitButton.setOnClickListener(new RegisterSetPasswordSubmitListener(this));
    }

    /**
     * 发请求到服务端设置用户名/密码
     */
    final void submitRegistration() {
        // All values come from the intent or the two inputs; the inputs are sent as typed, with no
        // local check beyond the non-empty rule in onStateChanged.
        String mKeyParam = buildEncryptedMKey();
        LoginService2.getInstance().submitRegister(phoneNumber, userNameInput.getInputString(), passwordInput.getInputString(), registerTokenId, toaPartyNo, tokenId, userType, mKeyParam, this, callback);
    }

    private String buildEncryptedMKey() {
        // Unlike RegisterPhoneNumberRegisteredActivity, a new key is generated on every call
        // instead of being reused.
        mKey = LoginSuccessHandler.generateMKey();

        JSONObject json = new JSONObject();
        try {
            json.put("mKey", mKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return CryptoHelper.encryptRequestParam(json.toString());
    }

    @Override
    protected void process(Bundle arg0) {
        LoginLogger.log("process");
        Intent intent = this.getIntent();
        // The keys match those written by RegisteredRegisterContinueClickListener.
        if (intent != null) {
            phoneNumber = intent.getStringExtra("registerPhoneNumber");
            registerTokenId = intent.getStringExtra("registerTokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
            tokenId = intent.getStringExtra("tokenId");
            userType = intent.getStringExtra("userType");
        }
        LoginLogger.log("set name password registerTokenId present = " + (registerTokenId != null));
    }

    @Override
    public void onStateChanged(boolean showClearButtonWhenContentNotEmpty) {
        // Both fields must be non-empty; the argument from LoginEditText is ignored.
        if (userNameInput.getInputString().length() > 0 && passwordInput.getInputString().length() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    final void goToSuccess() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterSuccessActivity.class);
        intent.putExtra("registerPhoneNumber", phoneNumber);
        intent.putExtra("registerUserName", userNameInput.getInputString());
        // Request code 3 is the one onActivityResult forwards, and the success page receives the
        // name exactly as typed.
        this.startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the page directly. A two-button dialog asks the user to confirm
        // giving up, and its two listeners decide what each button does.
        dialogTools.showTwoButtonDialogWithListeners("确认要放弃注册么?", this, this
                .getString(R.string.define), this.getString(R.string.cancel), new RegisterSetPasswordCloseListener(this), new RegisterSetPasswordNoOpListener(this));

    }

    void hideKeyboard(View view) {
        // Uses the given view's window token, so the view must be attached to this window.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    void showLoginError(LoginCheckResult error) {
        // Shows the message carried by the check result with a single confirm button.
        dialogTools.showSingleButtonDialog(error.getMessage(), this, this.getString(R.string.define), false);

    }

    final void showNetworkError() {
        // A blank message makes showError use the generic connection-failed text.
        showError("");
    }

    void showError(String msg) {
        submitButton.setEnabled(true);
        String title = (TextUtils.isEmpty(msg)) ? this.getString(R.string.network_error_connect_failed) : msg;
        dialogTools.showMessageDialog(title, this, false);
    }

    @Override
    public void handleResponseFail(int resultCode) {
        // 网络错误，允许再次点击登录
        submitButton.setEnabled(true);
        // The button is re-enabled before the base class handles the failure, so it is usable
        // again whatever the base class shows.
        super.handleResponseFail(resultCode);
    }

    @Override
    public void handleResponseTimeout(int resultCode) {
        // 超时，允许再次点击登录
        submitButton.setEnabled(true);
        super.handleResponseTimeout(resultCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking is paired across onStart and onStop with the same page id.
        EventTracker.startPageTrack(this, PageId.LOGIN_REGISTER_SET_NAME_PASSWORD);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.LOGIN_REGISTER_SET_NAME_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginLogger.log("RegisterSetNamePasswordActivity requestCode = " + requestCode + "   resultCode = " + resultCode);
        // An OK result from the success page, which RegisterSuccessActivity sends when Back is
        // pressed, is forwarded with its data and closes this page.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Drives the page shown when the phone number being registered already belongs to an account.
 * Depending on the intent, the user either types a certificate number or logs in without one. Both
 * requests carry an encrypted per-page mKey and are answered through the shared checkCallback,
 * after which handleCheckResponse reads the reply with that same mKey. Success closes the page
 * with a goHome result, a failed check opens RegisterCheckCertificatesFailedActivity, and "not
 * mine" opens RegisterSetNamePasswordActivity. OK results from those two child pages (request
 * codes 4 and 5) are passed up.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.bean.RegisterCheckCertificatesResponse;
import com.pingan.wanlitong.business.login.register.LoginCheckResult;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.register.LoginService2;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.business.login.view.LoginEditText;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号已被注册提示页,核验客户资料
 */
public class RegisterPhoneNumberRegisteredActivity extends BaseActivity
        implements LoginEditText.TextStateListener {

    /**************************fields**************************/
    private TextView phoneNumberText;
    private TextView usernameText;
    private LinearLayout withCertificatesLayout;
    private LinearLayout noCertificatesLayout;

    private TextView notMineText;

    private LoginEditText certificatesInput;
    /**
     * Package-private so RegisteredNoCertLoginClickListener can disable the no-certificate button
     * from outside this class.
     */
    Button withCertificatesLoginButton;
    Button noCertificatesLoginButton;

    private ImageView cancelButton;


    private InputMethodManager inputMethodManager = null;

    /**
     * Package-private so the click listeners can pass these to the next request or page;
     * registerTokenId is replaced when a failed check returns a new token.
     */
    String registerTokenId;
    String toaPartyNo;
    String tokenId;
    String userType;


    //从外部传入的参数
    String phoneNumber;

    private String userName;
    private String memberId;
    private boolean withCertificates;

    private boolean canRegisterContinue;

    /**
     * Generated once and kept for the life of the page. It must still be present when a response
     * arrives, because handleCheckResponse uses it to read both the result and the new token.
     */
    private String mKey;


    /*************************method**********************/

    // 供回调类调用的入口
    static void handleCheckResponseFor(RegisterPhoneNumberRegisteredActivity activity, RegisterCheckCertificatesResponse response) {
        activity.handleCheckResponse(response);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.register_activity_phonenumber_registered;
    }

    @Override
    protected void initPageView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        cancelButton = (ImageView) this.findViewById(R.id.iv_register_registered_cancel);

        phoneNumberText = (TextView) this.findViewById(R.id.tv_register_registered_phoneNumber);
        usernameText = (TextView) this.findViewById(R.id.tv_register_registered_username);
        withCertificatesLayout = (LinearLayout) this.findViewById(R.id.llyt_register_registered_withCertificates);
        noCertificatesLayout = (LinearLayout) this.findViewById(R.id.llyt_register_registered_noCertificates);
        certificatesInput = (LoginEditText) this.findViewById(R.id.let_register_registered_certificates);
        certificatesInput.setupInput(false, this.getString(R.string.wlt_register_registered_certificates_hint), true);//证件号码
        certificatesInput.setOnTextChangeListener(this);

        withCertificatesLoginButton = (Button) this.findViewById(R.id.btn_register_registered_withCertificates_login);
        // Stays disabled until onStateChanged sees at least one character in the certificate
        // field.
        withCertificatesLoginButton.setEnabled(false);
        noCertificatesLoginButton = (Button) this.findViewById(R.id.btn_register_registered_noCertificates_login);

        notMineText = (TextView) this.findViewById(R.id.tv_register_registered_notMine);
    }

    @Override
    protected void initPageViewListener() {
        cancelButton.setOnClickListener(new RegisterBackClickListener(this));
        withCertificatesLoginButton.setOnClickListener(new RegisteredLoginClickListener(this));
        noCertificatesLoginButton.setOnClickListener(new RegisteredNoCertLoginClickListener(this));
        notMineText.setOnClickListener(new RegisteredRegisterContinueClickListener(this));
    }

    /**
     * 生成mKey并加密为请求参数
     *
     * @return String 加密后的mKey参数
     */
    final String buildEncryptedMKey() {
        // An existing key is reused, so a retry or the no-certificate login sends the same key
        // that any pending response will be read with; only the first call generates one.
        if (TextUtils.isEmpty(mKey)) {
            mKey = LoginSuccessHandler.generateMKey();
        }

        // The key is wrapped as a one-field JSON object, and the whole JSON string is encrypted by
        // CryptoHelper.
        JSONObject json = new JSONObject();
        try {
            json.put("mKey", mKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return CryptoHelper.encryptRequestParam(json.toString());
    }

    final void submitLogin() {
        String inputCertificates = certificatesInput.getInputString();
        // An empty certificate number shows a single-button dialog and sends no request.
        if (TextUtils.isEmpty(inputCertificates)) {
            String message = LoginCheckResult.check_certificates_noInput.getMessage();
            dialogTools.showSingleButtonDialog(message, this, this.getString(R.string.register_back), false);
            return;
        }

        // Disabling the button blocks a second tap while the request is pending; showError,
        // handleResponseFail and handleResponseTimeout enable it again.
        withCertificatesLoginButton.setEnabled(false);
        dialogTools.showLoadingDialog();

        String mKeyParam = buildEncryptedMKey();
        /**
         * 证件号码登录
         */
        LoginService2.getInstance().verifyCertificates(inputCertificates, registerTokenId, phoneNumber, mKeyParam, this, checkCallback);
    }

    @Override
    protected void process(Bundle arg0) {
        // Reads the extras written by the page that opened this one; missing booleans default to
        // false, which gives the no-certificate layout and hides the "not mine" link.
        Intent intent = this.getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("registerPhoneNumber");
            userName = intent.getStringExtra("registerUserName");
            memberId = intent.getStringExtra("registerMemberID");
            withCertificates = intent.getBooleanExtra("withCertificates", false);
            canRegisterContinue = intent.getBooleanExtra("canRegisterContinue", false);
            registerTokenId = intent.getStringExtra("registerTokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
            tokenId = intent.getStringExtra("tokenId");
            userType = intent.getStringExtra("userType");
        }
        
        phoneNumberText.setText("手机号" + phoneNumber + "已被注册");
        usernameText.setText("积分汇用户名：" + maskName(userName));
        // withCertificates picks which of the two login layouts is shown, and exactly one of them
        // is visible.
        if (withCertificates) {
            withCertificatesLayout.setVisibility(View.VISIBLE);
            noCertificatesLayout.setVisibility(View.GONE);
        } else {
            withCertificatesLayout.setVisibility(View.GONE);
            noCertificatesLayout.setVisibility(View.VISIBLE);
        }
        /**
         * 是否执行注册流程
         */
        if (canRegisterContinue) {
            notMineText.setVisibility(View.VISIBLE);
        } else {
            notMineText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStateChanged(boolean showClearButtonWhenContentNotEmpty) {
        // The argument is not used; the button is enabled purely from whether the field is
        // non-empty.
        if (certificatesInput.getInputString().length() > 0) {
            withCertificatesLoginButton.setEnabled(true);
        } else {
            withCertificatesLoginButton.setEnabled(false);
        }
    }

    /**
     * One callback instance serves both the certificate login and the one-key login started by
     * RegisteredNoCertLoginClickListener.
     */
    ResponseCallback checkCallback = new RegisterPhoneCheckCallback(this);

    /**
     * Reads the result with mKey and branches on its code. "00" means success, "01" or "02" means
     * the certificate check failed, and anything else, including an empty code, shows the server's
     * message.
     */
    void handleCheckResponse(RegisterCheckCertificatesResponse response) {
        LoginLogger.log("managerState");
        RegisterCheckCertificatesResponse.CheckCertificatesResult result = response.body.getResult(mKey);

        String LoginResut = result.result;
        LoginLogger.log("result = " + LoginResut);
        if (!TextUtils.isEmpty(LoginResut)) {
            if (TextUtils.equals(LoginResut, "00")) {//成功
                if (result != null) {
                    // Builds the user record that LoginSuccessHandler receives together with the
                    // tickets, secret and ids from the result and the current mKey.
                    userBean = result.parserToUserBean();
                }

                if (userBean != null) {
                    userBean.mKey = mKey;
                    LoginSuccessHandler.onLoginSuccess(0, userBean.accessTicket, result.loginTicket,
                            result.sessionSecret, result.mamcId, userBean, mKey, result.loginId, this, response.getMessage());
                }
                // The goHome extra is returned with RESULT_OK whether or not a user record could
                // be built.
                Intent intent = new Intent();
                intent.putExtra("goHome", true);
                setResult(RESULT_OK, intent);
                finish();
            } else if ((TextUtils.equals(LoginResut, "01") || TextUtils.equals(LoginResut, "02"))) {//证件核验失败，跳转到核验失败页
                // The failed check issues a new token, read with mKey, and the failed page
                // receives it in place of the old one.
                registerTokenId = response.getTokenId(mKey);
                LoginLogger.log("RegisterPhoneNumberRegisteredActivity registerTokenId present = " + (registerTokenId != null));
                Intent intent = new Intent();
                intent.setClass(this, RegisterCheckCertificatesFailedActivity.class);
                intent.putExtra("registerPhoneNumber", phoneNumber);
                intent.putExtra("registerUserName", userName);
                intent.putExtra("registerMemberID", memberId);
                intent.putExtra("registerTokenId", registerTokenId);
                intent.putExtra("canRegisterContinue", canRegisterContinue);
                intent.putExtra("toaPartyNo", toaPartyNo);
                intent.putExtra("tokenId", tokenId);
                intent.putExtra("userType", userType);
                // Request code 4 lets onActivityResult pass the failed page's OK result up and
                // close this page.
                this.startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {//其它结果，提示错误信息
                showError(response.getMessage());
            }
        } else {
            showError(response.getMessage());
        }
    }

    final void handleNetworkError() {
        // An empty message makes showError fall back to the generic connection-failed text.
        showError("");
    }

    final void showError(String msg) {
        // Every error path re-enables the certificate login button so the user can try again, and
        // a blank message is replaced by the network error string.
        withCertificatesLoginButton.setEnabled(true);
        String title = (TextUtils.isEmpty(msg)) ? this.getString(R.string.network_error_connect_failed) : msg;
        dialogTools.showMessageDialog(title, this, false);
    }

    @Override
    public void handleResponseFail(int resultCode) {
        // 网络错误，允许再次点击登录
        withCertificatesLoginButton.setEnabled(true);
        super.handleResponseFail(resultCode);
    }

    @Override
    public void handleResponseTimeout(int resultCode) {
        // 超时，允许再次点击登录
        withCertificatesLoginButton.setEnabled(true);
        super.handleResponseTimeout(resultCode);
    }


    public String maskName(String mobileNumber) {
        String deascii = "";//脱敏后的用户号
        if (isPhoneNumber(mobileNumber)) {
            deascii = mobileNumber.substring(0, 3) + "**" + mobileNumber.substring(7, mobileNumber.length());
        } else {
            if (mobileNumber.indexOf("@") > 0) {
                deascii = mobileNumber.substring(0, 1) + "**" + mobileNumber.substring(mobileNumber.indexOf("@") - 1);
            } else {
                deascii = mobileNumber.substring(0, 1) + "**" + mobileNumber.substring(mobileNumber.length() - 1);
            }
        }
        return deascii;
    }

    /**
     * True only for exactly 11 digits from start to end.
     */
    public boolean isPhoneNumber(String phoneNumber) {
        Pattern pattern = Pattern.compile("^[0-9]{11}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.find();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking is paired across onStart and onStop with the same page id.
        EventTracker.startPageTrack(this, PageId.LOGIN_REGISTER_CHECK_CERTIFICATES);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.LOGIN_REGISTER_CHECK_CERTIFICATES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginLogger.log("RegisterPhoneNumberRegisteredActivity requestCode = " + requestCode + "   resultCode = " + resultCode);
        // Codes 4 and 5 belong to the failed-check page and the set name/password page. An OK
        // result from either is forwarded with its data and closes this page, while any other
        // result leaves it open.
        if ((requestCode == 4 || requestCode == 5)) {
            LoginLogger.log(requestCode + " data = " + data);
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}

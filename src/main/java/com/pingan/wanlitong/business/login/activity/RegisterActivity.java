/*
 * Runs the first registration step: a phone number, an image verification code and an SMS code.
 * process fetches the image code under a fresh client token, which later calls reuse. These calls
 * are the code check, sending the SMS and checking the SMS code, and each reports back through the
 * shared RegisterResponseCallback. handleCheckResponse reads the server's result flow and opens
 * either the name and password screen or the already-registered screen. An OK from either of those
 * is passed on to this screen's caller.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.bean.RegisterCheckPhoneNumberRegisteredResponse;
import com.pingan.wanlitong.business.login.register.LoginCheckResult;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.register.LoginService2;
import com.pingan.wanlitong.business.login.view.LoginEditText;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

public class RegisterActivity extends BaseActivity implements LoginEditText.FocusLostListener, LoginEditText.TextStateListener {

    private ImageView backButton;
    LoginEditText phoneInput;
    LoginEditText vCodeInput;
    private LoginEditText smsCodeInput;
    ImageView vCodeImage;
    ProgressBar progressBar;
    Button optInfoButton;
    private TextView serviceTermsText;
    Button nextButton;
    /**
     * Regenerated on every image-code refresh. The SMS request reuses it, so the code the user
     * typed is matched against the latest image.
     */
    private String clientToken;
    String registerTokenId;
    private String tokenId;
    private String toaPartyNo;
    private int userType;
    /**
     * Created in process and cancelled in onDestroy.
     */
    protected CountDownTimer countDownTimer = null;
    private ResponseCallback responseCallback = new RegisterResponseCallback(this);

    @Override
    protected int initPageLayoutID() {
        return R.layout.register_activity;
    }

    @Override
    protected void initPageView() {
        backButton = (ImageView) findViewById(R.id.iv_register_cancel);
        phoneInput = (LoginEditText) findViewById(R.id.let_register_phoneNumber);
        // Limits the phone field to 11 digits with numeric input. Its focus loss triggers
        // onFocusLost validation.
        phoneInput.setupInputWithMaxLength(false, getString(R.string.wlt_register_phoneNumber_hint), 11, true);
        phoneInput.setNumericInput();
        phoneInput.setOnTextChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        vCodeInput = (LoginEditText) findViewById(R.id.let_register_VCode);
        vCodeInput.setupInputWithMaxLength(false, getString(R.string.wlt_register_VCode), 10, false);
        vCodeInput.setOnTextChangeListener(this);
        smsCodeInput = (LoginEditText) findViewById(R.id.let_register_SMSCode);
        smsCodeInput.setupInputWithMaxLength(false, getString(R.string.wlt_register_SMSCode_hint), 10, false);
        smsCodeInput.setOnTextChangeListener(this);
        vCodeImage = (ImageView) findViewById(R.id.iv_register_VCode);
        progressBar = (ProgressBar) findViewById(R.id.pb_register_VCode_loading);
        optInfoButton = (Button) findViewById(R.id.tv_register_optInfo);
        serviceTermsText = (TextView) findViewById(R.id.tv_register_serviceTerms);
        nextButton = (Button) findViewById(R.id.btn_register_next);
        nextButton.setEnabled(false);
    }

    @Override
    protected void initPageViewListener() {
        backButton.setOnClickListener(new RegisterFinishClickListener(this));
        serviceTermsText.setOnClickListener(new RegisterRuleClickListener(this));
        nextButton.setOnClickListener(new RegisterOtpNextClickListener(this));
        vCodeImage.setOnClickListener(new RegisterStepClickListener(this));
        optInfoButton.setOnClickListener(new RegisterVerifyCodeClickListener(this));
    }

    @Override
    protected void process(Bundle bundle) {
        LoginLogger.log(" process = ");
        Intent intent = getIntent();
        if(intent != null) {
            tokenId = intent.getStringExtra("tokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
            userType = intent.getIntExtra("userType", 0);
        }
        // Generates the client token before the image-code request that uses it.
        clientToken = RequestParamsBuilder.generateRequestId();
        LoginService2.getInstance().requestImageValidateCode(clientToken, this, responseCallback);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Counts 120,000 ms in 1,000 ms ticks, which is 120 ticks over two minutes. It is only
        // created here, not started.
        countDownTimer = new RegisterCountDownTimer(this, 120000, 1000);
    }

    @Override
    public void onStateChanged(boolean isFocused) {
        // Next is enabled only when the phone, image-code and SMS-code fields all hold text.
        if (phoneInput.getInputString().length() > 0 &&
                vCodeInput.getInputString().length() > 0 &&
                smsCodeInput.getInputString().length() > 0) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onFocusLost() {
        LoginCheckResult checkResult = LoginService2.getInstance().checkPhoneNumber(phoneInput.getInputString());
        // The result code "0000" means the number passed the local check. Any other code shows
        // that result's message.
        if (!TextUtils.equals(checkResult.getCode(), "0000")) {
            showLoginError(checkResult);
        }
    }

    final void refreshToken() {
        // Refreshes only while the progress bar is hidden, so a tap during a pending image load
        // does not start a second request or replace the token.
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            clientToken = RequestParamsBuilder.generateRequestId();
            LoginService2.getInstance().requestImageValidateCode(clientToken, this, responseCallback);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    final void verifyVCode() {
        // Blank input, including whitespace only, shows a prompt instead of sending a request.
        if( StringUtils.isBlank(vCodeInput.getInputString())) {
            dialogTools.showDialog(LoginCheckResult.check_VCode_noInput.getMessage(), this, getString(R.string.register_back), false);
        } else {
            LoginService2.getInstance().checkVCode(clientToken, vCodeInput.getInputString(), this, responseCallback);
        }
    }

    final void requestOtp() {
        EventTracker.trackCustomEvent(this, TrackingEvent.LOGIN_REGISTER_GET_OTP);

        LoginCheckResult checkResult = LoginService2.getInstance().checkPhoneNumber(phoneInput.getInputString());

        if (TextUtils.equals(checkResult.getCode(), "0000")) {
            // The get-code button stops responding to taps once a valid number starts an SMS
            // request.
            optInfoButton.setClickable(false);
            LoginService2.getInstance().sendRegisterSmsCode(phoneInput.getInputString(), clientToken, vCodeInput.getInputString(), this, responseCallback);
        } else {
            showLoginError(checkResult);
        }
    }

    final void verifySmsCode() {
        if (TextUtils.isEmpty(smsCodeInput.getInputString())) {
            dialogTools.showDialog(LoginCheckResult.check_otp_noInput.getMessage(), this, getString(R.string.register_back), false);
        } else {
            LoginService2.getInstance().checkOtpCode(phoneInput.getInputString(), smsCodeInput.getInputString(), this, responseCallback);
        }
    }

    final void resendOtp() {
        // Sends again with the same token and image code and skips the phone-number check that
        // requestOtp does.
        LoginService2.getInstance().sendRegisterSmsCode(phoneInput.getInputString(), clientToken, vCodeInput.getInputString(), this, responseCallback);
    }

    void handleCheckResponse(RegisterCheckPhoneNumberRegisteredResponse response) {

        String resultFlow = response.getResultFlow();

        if (!TextUtils.isEmpty(resultFlow)) {
            // Result flow "01" (the comment marks it as unregistered) opens the name and password
            // screen with request 1. It passes on the token and the login context received in
            // process.
            if (TextUtils.equals(resultFlow, "01")) {   // 该手机号未注册
                Intent intent = new Intent();
                intent.setClass(this, RegisterSetNamePasswordActivity.class);
                intent.putExtra("registerPhoneNumber", phoneInput.getInputString());
                intent.putExtra("registerTokenId", registerTokenId);
                intent.putExtra("toaPartyNo", toaPartyNo);
                intent.putExtra("tokenId", tokenId);
                intent.putExtra("userType", userType);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (TextUtils.equals(resultFlow, "02")
                    || TextUtils.equals(resultFlow, "03")
                    || TextUtils.equals(resultFlow, "04")
                    || TextUtils.equals(resultFlow, "05")) {

                Intent intent = new Intent();
                intent.setClass(this, RegisterPhoneNumberRegisteredActivity.class);
                intent.putExtra("registerPhoneNumber", phoneInput.getInputString());
                intent.putExtra("registerTokenId", registerTokenId);
                intent.putExtra("registerUserName", response.getResultRegisterName());
                intent.putExtra("registerMemberID", response.getResultMemberId());

                boolean withCertificates = TextUtils.equals(resultFlow, "04") || TextUtils.equals(resultFlow, "05");
                intent.putExtra("withCertificates", withCertificates);
                boolean canRegisterContinue = TextUtils.equals(resultFlow, "03") || TextUtils.equals(resultFlow, "05");
                intent.putExtra("canRegisterContinue", canRegisterContinue);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                // An unknown or empty flow shows the server's message and stays on this screen.
                dialogTools.showDialog(response.getMessage(), this, false);
            }
        } else {
            dialogTools.showDialog(response.getMessage(), this, false);
        }
    }

    void showLoginError(LoginCheckResult checkResult) {
        dialogTools.showDialog(checkResult.getMessage(), this, getString(R.string.define), false);
    }

    final void showNetworkError() {
        // An empty message falls back to the generic connection-failure text in showError.
        showError("");
    }

    void showError(String msg) {
        // Re-enables Next and dismisses any loading indicator before showing the message, so the
        // user can try again.
        nextButton.setEnabled(true);
        dialogTools.dismissLoading();
        dialogTools.showDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg, this, false);
    }


    @Override
    public void handleResponseFail(int requestCode) {
        // Re-enables Next before the base class handles the failure, just as the timeout handler
        // below does.
        this.nextButton.setEnabled(true);
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        this.nextButton.setEnabled(true);
        super.handleResponseTimeout(requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.startPageTrack(this, PageId.LOGIN_REGISTER_OTP);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this,PageId.LOGIN_REGISTER_OTP);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks do not run after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginLogger.log("RegisterActivity requestCode = " + requestCode + "   resultCode = " + resultCode);
        if (requestCode == 1 || requestCode == 2) {
            LoginLogger.log( requestCode + " data = " + data);
            // Passes the child's data and OK result through to this screen's caller, then closes.
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Base activity for screens that request an SMS one-time code and limit how often it can be
 * resent. A send method shows a loading dialog, builds and signs the mobile parameters, and posts
 * them with this activity as the callback. deliver then parses a CheckInfoResponse: on status 0000
 * it starts a 120-second countdown that keeps the send button unclickable, and other statuses open
 * a dialog. The canResend and otpSent flags and sendOtpButton are shared with the timer and dialog
 * listener classes. sendOtpButton and otpHintView must be assigned before any response arrives.
 */
package com.pingan.wanlitong.business.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.bean.CheckInfoResponse;
import com.pingan.wanlitong.business.login.helper.LoginRequestParams;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

public abstract class AbsSendOtpActivity extends BaseTitleBarActivity implements ResponseCallback {

    /**
     * The timers and ImageCodeDialogListener change this button's text, clickability or enabled
     * state, and every user reads it without a null check.
     */
    public TextView sendOtpButton;
    public EditText phoneInput;
    /**
     * deliver and the fail and timeout handlers match connection ids against these three values;
     * sendSmsWithToken sends with 5001 and sendSmsForRegister with 5003.
     */
    protected final int sendSmsLoggedInRequestId = 5001;
    protected final int checkOtpRequestId = 5002;
    protected final int sendSmsCommonRequestId = 5003;
    public String phoneNumber;
    /**
     * Replaced each time a countdown starts and cancelled in onDestroy.
     */
    protected android.os.CountDownTimer countDownTimer = null;
    public boolean otpSent = false;
    /**
     * canResend is cleared when a countdown starts. It is set again when the countdown finishes,
     * or when an OTP request fails, times out or gets a non-empty response.
     */
    public boolean canResend = true;
    protected TextView otpHintView;

    /**
     * Locks the button and builds the hint from phoneInput's text when that field exists,
     * otherwise from phoneNumber. It then runs a SendOtpTimer of 120000 ms with 1000 ms ticks,
     * which is 120 seconds with one label update per second.
     */
    protected void startCountdownFromInput() {
        sendOtpButton.setClickable(false);
        canResend = false;
        otpSent = true;
        if (phoneInput != null) {
            String phone = phoneInput.getText().toString();
            otpHintView.setText(String.format(getString(R.string.wlt_login_register_send_otp), phone));
        } else {
            otpHintView.setText(String.format(getString(R.string.wlt_login_register_send_otp), phoneNumber));
        }
        otpHintView.setVisibility(View.VISIBLE);
        // 重新开始计时
        countDownTimer = new SendOtpTimer(this, 120000, 1000);
        countDownTimer.start();
    }

    /**
     * Same locking as startCountdownFromInput, but the hint always uses phoneNumber and the timer
     * is a RetryOtpTimer; deliver picks this method for the check-OTP id.
     */
    protected void startCountdown() {
        sendOtpButton.setClickable(false);
        canResend = false;
        otpSent = true;
        otpHintView.setText(String.format(getString(R.string.wlt_login_register_send_otp), phoneNumber));
        otpHintView.setVisibility(View.VISIBLE);
        // 重新开始计时
        countDownTimer = new RetryOtpTimer(this, 120000, 1000);
        countDownTimer.start();
    }

    @Override
    public void handleResponseFail(final int connectionId) {
        // Only the three OTP connections make the button usable again; every connection still
        // reaches the base handler.
        if (connectionId == sendSmsLoggedInRequestId || connectionId == checkOtpRequestId || connectionId == sendSmsCommonRequestId){
            canResend = true;
            sendOtpButton.setClickable(true);
        }
        super.handleResponseFail(connectionId);
    }

    @Override
    public void handleResponseTimeout(final int connectionId) {
        if (connectionId == sendSmsLoggedInRequestId || connectionId == checkOtpRequestId || connectionId == sendSmsCommonRequestId) {
            canResend = true;
            sendOtpButton.setClickable(true);
        }
        super.handleResponseTimeout(connectionId);
    }

    public void sendSmsForLoggedIn(String phoneNumber) {
        String token = "";
        sendSmsWithToken(phoneNumber, token);
    }

    /**
     * The loading dialog shown here is dismissed in deliver. The token is added only when it is
     * non-empty, and signing happens after that so the signing step sees the full map.
     */
    public void sendSmsWithToken(String phoneNumber, String token) {
        dialogTools.showLoading();
        Map<String, String> params = LoginRequestParams.buildMobileParams(this, phoneNumber);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        SignUtil.signWithLegacyKey(params);
        RequestManager requestManager = new RequestManager(this);
        requestManager.sendRequest(params, ServerUrl.SEND_SMS_FOR_LOGINED.getUrl(), sendSmsLoggedInRequestId, this);
    }

    /**
     * The captcha code goes into the parameters, and connection id 5003 makes a 0000 reply start
     * the SendOtpTimer countdown.
     */
    public void sendSmsForRegister(String phoneNumber, String captchaCode) {
        sendOtpRequest(phoneNumber, captchaCode, sendSmsCommonRequestId);
    }

    private void sendOtpRequest(String phoneNumber, String captchaCode, int requestId) {
        dialogTools.showLoading();
        Map<String, String> params = LoginRequestParams.buildMobileVcodeParams(this, phoneNumber, captchaCode);
        SignUtil.signWithLegacyKey(params);
        RequestManager requestManager = new RequestManager(this);
        requestManager.sendRequest(params, ServerUrl.SEND_SMS_FOR_COMMON.getUrl(), requestId, this);
    }

    @Override
    public void deliver(Object result, int connectionId) {
        dialogTools.dismissLoading();
        if (result != null) {
            String response = new String((byte[]) result);
            if (!TextUtils.isEmpty(response)) {
                Logger2.error(response);
            } else {
                return;
            }

            // The flags and button are restored before parsing, so the user can send again even
            // when parsing throws or the status reports an error.
            if ((sendSmsLoggedInRequestId == connectionId) || (checkOtpRequestId == connectionId)|| (sendSmsCommonRequestId == connectionId)) {
                CheckInfoResponse checkResponse = null;
                canResend = true;
                otpSent = true;
                sendOtpButton.setClickable(true);
                try {
                    // 解析数据
                    checkResponse = JsonParser.parse(response, CheckInfoResponse.class);
                } catch (Exception e) {
                    Logger2.error("error:update password");
                    e.printStackTrace();
                    Logger2.error("" + e);
                }
                // 当返回值不为空且检查结果为真时执行下列方法
                if (checkResponse != null && checkResponse.isSuccess()) {
                    String statusCode = checkResponse.getStatusCode();
                    String message = checkResponse.getMessage();
                    // 成功返回0000
                    if (TextUtils.equals("0000", statusCode)) {
                        // Both SMS send ids go through startCountdownFromInput and SendOtpTimer;
                        // the check-OTP id uses startCountdown and RetryOtpTimer.
                        if (sendSmsLoggedInRequestId == connectionId || sendSmsCommonRequestId == connectionId) {
                            startCountdownFromInput();
                        } else if (checkOtpRequestId == connectionId) {
                            startCountdown();
                        }
                    // 返回0001， 表示短信验证码次数已用完
                    } else if (TextUtils.equals("0001", statusCode)) {
                        dialogTools.showDialog("您今日的短信验证次数已用完，请明日再尝试吧", this, "确定", new DailyLimitDialogListener(this));
                    // 返回1003，表示图形验证码未通过
                    } else if (TextUtils.equals("1003", statusCode)) {
                        dialogTools.showDialog("图形验证码验证未通过", this, "确定", new ImageCodeDialogListener(this));
                    // 返回1020，表示网络异常，请稍后再试
                    } else if (TextUtils.equals("1020", statusCode)) {
                        dialogTools.showDialog("网络异常，请稍后再试", this, "确定", new NetworkErrorDialogListener(this));
                    } else {
                        // Any other status shows the server's own message, and its confirm
                        // listener takes no action.
                        dialogTools.showDialog(message, this, "确定", new MessageDialogListener(this));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls writing to the button of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

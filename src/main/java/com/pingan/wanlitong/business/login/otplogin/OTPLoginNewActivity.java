/*
 * Screen for logging in with a mobile number, an image code and an SMS one-time code. Every
 * network reply arrives in deliver, which tells replies apart by request code: 1 is the image
 * code, 555 the SMS send result, 3 the OTP login and 4 the follow-up login with an attribNo. A
 * login reply with status 03 keeps tokenId and mcode and opens a dialog. submitAttribNo then sends
 * those values with the attribNo, and its reply is read with the otpKey from the earlier
 * submitOtpLogin, so the two steps must run in that order.
 */
package com.pingan.wanlitong.business.login.otplogin;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.bean.LoginOtpResponse;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.business.login.helper.LoginVerifyHelper;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.d.CreditCardFillDialog;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPLoginNewActivity extends BaseTitleBarActivity implements ResponseCallback {

    /**
     * Package-visible views are read by the click listeners and the countdown timer.
     */
    EditText mobileEdit;
    EditText vcodeEdit;
    private ImageView loadingImage;// 显示验证码图片
    private EditText otpEdit;
    Button obtainCodeButton;// 获取短信验证码的按钮
    /**
     * Visible while an image code loads; ImageCodeClickListener treats GONE as idle.
     */
    ProgressBar progressBar;
    private Button loginButton;

    private RequestManager requestHelper;
    /**
     * Request id sent with the most recent image code request.
     */
    private String timestamp;// 时间戳
    private CountDownTimer countDownTimer;// 倒计时
    private CreditCardFillDialog imageCodeDialog;

    /**
     * Random key made for each OTP submission; the server reply is read with it, and on success it
     * becomes the user's mKey.
     */
    private String otpKey;
    /**
     * Set from a status 03 reply and sent again by loginWithAttribNo.
     */
    private String tokenId;
    private String mcode;

    @Override
    protected int initPageLayoutID() {
        return R.layout.login_activity_otp;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("短信登录");
        mobileEdit = (EditText) findViewById(R.id.etwd_login_otp_mobile);
        vcodeEdit = (EditText) findViewById(R.id.et_wlt_login_code);
        loadingImage = (ImageView) findViewById(R.id.iv_wlt_login_loading);
        otpEdit = (EditText) findViewById(R.id.et_code);
        obtainCodeButton =(Button) findViewById(R.id.btn_obtaincode);
        progressBar = (ProgressBar) findViewById(R.id.pb_wlt_login_loading);
        loginButton = (Button) findViewById(R.id.btn_login_otp_nex);
    }

    @Override
    protected void initPageViewListener() {
        // 刷新图片
        loadingImage.setOnClickListener(new ImageCodeClickListener(this));
        // 登录
        loginButton.setOnClickListener(new SubmitOtpClickListener(this));
        // 获取短信验证码
        obtainCodeButton.setOnClickListener(new ObtainCodeClickListener(this));
    }

    /**
     * A new dialog replaces the field on each call.
     */
    private void showImageCodeDialog() {

        imageCodeDialog = new CreditCardFillDialog(this);
        imageCodeDialog.show();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The request manager must exist before the first image load, which starts as soon as the
        // page opens.
        requestHelper = new RequestManager(this);
        loadImageCode();
    }

    /**
     * 加载校验码
     *
     */
    public void loadImageCode() {
        progressBar.setVisibility(View.VISIBLE);
        // Each load uses a fresh request id as its timestamp.
        timestamp = RequestParamsBuilder.generateRequestId();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        // Request code 1 routes the raw image bytes back to deliver.
        requestHelper.sendRequest(map, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), 1, this);
    }

    /**
     * 发送短信验证码
     *
     */
    final void  sendOtpCode() {
        // The loading dialog is closed by deliver or showError.
        dialogTools.showLoading();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);

        params.put("mobile", mobileEdit.getText().toString().trim());
        params.put("vcode", "");
        SignUtil.signWithLegacyKey(params);
        // This activity is both the context and the callback, so the send result returns through
        // deliver.
        LoginVerifyHelper.sendSmsCode(this, this, params);
    }

    final void submitOtpLogin() {
        dialogTools.showLoading();
        // A new key is made each time; an attribNo login that follows reuses this key to read its
        // reply.
        otpKey = LoginSuccessHandler.generateMKey();
        JSONObject object = new JSONObject();
        // The code and key travel together as one encrypted JSON string in the otpCode parameter;
        // a JSONException is only printed, and the request still goes out.
        try {
            object.put("otpCode", otpEdit.getText().toString().trim());
            object.put("mKey", otpKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("authType", "SHA1");

        params.put("mobile", mobileEdit.getText().toString().trim());
        params.put("otpCode", CryptoHelper.encryptRequestParam(object.toString()));
        params.put("vcode", vcodeEdit.getText().toString().trim());
        params.put("sourceMediaParam", "wlt_app");
        RequestParamsBuilder.appendDeviceInfo(this, params);
        // Signing is the last step, after every parameter including device info is added.
        SignUtil.signWithLegacyKey(params);
        // Request code 3 sends the reply to the OTP login branch of deliver.
        requestHelper.sendRequest(params, ServerUrl.LOGIN_50_BY_OTP.getUrl(), 3, this);
    }

    private void loginWithAttribNo(String attribNo) {
        dialogTools.showLoading();

        Map<String , String> map = RequestParamsBuilder.buildCommonParams(this);
        map.put("authType","SHA1");
        map.put("mobile",mobileEdit.getText().toString().trim());
        // These are the values saved from the last status 03 reply; before such a reply arrives
        // they are null.
        map.put("tokenId",tokenId);
        map.put("mcode",mcode);
        map.put("attribNo",attribNo);
        map.put("sourceMediaParam","wlt_app");
        SignUtil.signWithLegacyKey(map);
        // Request code 4 sends the reply to the second login branch.
        requestHelper.sendRequest(map,ServerUrl.LOGIN_50_BY_OTP_WITH_ATTRIBNO.getUrl(),4,this);
    }

    @Override
    public void deliver(Object obj, int reqCode) {
        // Loading closes for every reply before it is parsed.
        dialogTools.cancelLoading();
        try {
            // Every reply is expected as raw bytes; a wrong type or any parse failure lands in the
            // catch and shows the network-error message.
            byte[] bytes = (byte[]) obj;
            String jsonStr = new String(bytes);
            Logger2.error(jsonStr);
            switch (reqCode) {
                case 1: {
                    // 加载服务器返回的验证码
                    progressBar.setVisibility(View.GONE);
                    // The progress bar is already hidden, so a failed decode still lets the user
                    // tap for a new image.
                    Bitmap loadPic = RequestParamsBuilder.decodeBitmap(bytes);
                    // Only an image that could be decoded replaces the picture.
                    if (loadPic != null) {
                        BitmapDrawable bd = new BitmapDrawable(loadPic);
                        findViewById(R.id.iv_wlt_login_loading).setBackgroundDrawable(bd);
                    }
                    break;
                }
                case 555: {
                    // 校验发送短信的结果，并开始倒计时
                    Map<String,String> map = LoginVerifyHelper.parseCheckInfo(jsonStr);
                    String resultIsSuccess = map.get( "resultIsSuccess" );
                    String resultMessage = map.get( "resultMessage" );
                    // Only the exact string true counts as sent; a missing value or any other text
                    // shows the server's message.
                    if(TextUtils.equals( resultIsSuccess, Boolean.TRUE.toString())) {
                        startCountDown();
                    } else {
                        // 验证码发送失败，提示用户失败原因
                        showError(resultMessage);
                    }
                    break;
                }
                case 3: {
                    LoginOtpResponse response = JsonParser.fromJson(jsonStr, LoginOtpResponse.class);
                    if (response != null && response.isSuccess()) {
                        String message = response.getMessage();
                        String code = response.getStatusCode();
                        // Status code 0001 is handled the same as a result success.
                        if(response.isResultSuccess() || TextUtils.equals(response.getStatusCode(), "0001")) {
                            // 登录成功
                            LoginOtpResponse.LoginOtpResult result = response.body.getResult(otpKey);
                            if (result == null) {
                                showError(getString(R.string.network_error_connect_failed));
                                break;
                            }
                            // Statuses 01 and 02 both finish the login; any status other than
                            // these and 03 does nothing more and leaves the screen open.
                            if(TextUtils.equals(result.getLoginStatus(), "01")
                                   || TextUtils.equals(result.getLoginStatus(), "02")) {
                                userBean = result.parserToUserBean();

                                // Without a user bean the screen still returns RESULT_OK and
                                // closes.
                                if(userBean != null) {
                                    userBean.mKey = otpKey;
                                    LoginSuccessHandler.onLoginSuccess(0,userBean.accessTicket,result.loginTicket
                                    ,result.sessionSecret,result.mamcId,userBean,otpKey,"",this,message);
                                }
                                setResult(RESULT_OK);
                                finish();
                            } else if(TextUtils.equals(result.getLoginStatus(), "03")){ // 03：弹出对话框继续验证
                                // Both values are kept for loginWithAttribNo.
                                tokenId = result.getTokenId();
                                mcode = result.getMcode();
                                showImageCodeDialog();
                            }
                        } else {
                            // 登录失败
                            showError(response.getMessage());
                            // The failure is also recorded as an analytics event.
                            EventTracker.trackCustomEvent(this, TrackingEvent.LOGIN_OTP_FAILED);
                        }
                    } else {
                        // 登录失败
                        showError(getString(R.string.network_error_connect_failed));
                        EventTracker.trackCustomEvent(this, TrackingEvent.LOGIN_OTP_FAILED);
                    }
                    break;
                }
                case 4: {
                    LoginOtpResponse response = JsonParser.fromJson(jsonStr, LoginOtpResponse.class);
                    if (response != null && response.isSuccess()) {
                        String message = response.getMessage();
                        String code = response.getStatusCode();
                        // Read the same way as case 3, but only statuses 01 and 02 act; any other
                        // status leaves the screen as it is.
                        if(response.isResultSuccess() || TextUtils.equals(response.getStatusCode(), "0001")) {
                            // 登录成功
                            LoginOtpResponse.LoginOtpResult result = response.body.getResult(otpKey);
                            if (result == null) {
                                showError(getString(R.string.network_error_connect_failed));
                                break;
                            }
                            if(TextUtils.equals(result.getLoginStatus(), "01")
                                    || TextUtils.equals(result.getLoginStatus(), "02")) {
                                userBean = result.parserToUserBean();

                                if(userBean != null) {
                                    userBean.mKey = otpKey;
                                    LoginSuccessHandler.onLoginSuccess(0,userBean.accessTicket,result.loginTicket
                                            ,result.sessionSecret,result.mamcId,userBean,otpKey,"",this,message);
                                }
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            // 登录失败
                            showError(response.getMessage());
                            EventTracker.trackCustomEvent(this, TrackingEvent.LOGIN_OTP_FAILED);
                        }
                    } else {
                        // 登录失败
                        showError(getString(R.string.network_error_connect_failed));
                        EventTracker.trackCustomEvent(this, TrackingEvent.LOGIN_OTP_FAILED);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure in the handler shows the generic network-error message.
            showError(getString(R.string.network_error_connect_failed));
        }
    }

    /**
     * Public entry for the second login step; it reuses the saved tokenId and mcode.
     */
    public void submitAttribNo(String attribNo) {
        loginWithAttribNo(attribNo);
    }

    /**
     * 修改获取验证码按钮的状态
     */
    private void startCountDown() {
        // The clickable flag stops a second timer: during a countdown the button is not clickable,
        // so another successful send starts nothing.
        if (obtainCodeButton.isClickable()) {
            // 120000 ms with 1000 ms ticks gives a two-minute wait that updates each second.
            countDownTimer = new OtpCountDownTimer(this, 120000, 1000);
            countDownTimer.start();
            obtainCodeButton.setClickable(false);
        }
    }

    final void showError(String msg) {
        // Loading is closed before the tip appears, and an empty message shows the network-error
        // string instead.
        dialogTools.cancelLoading();
        dialogTools.showTipDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg, this, false);
    }

    @Override
    public void handleResponseFail(int reqCode) {
        // Hiding the bar after a failed image load matters: while it stays visible,
        // ImageCodeClickListener ignores taps and the image cannot be reloaded.
        if (reqCode == 1) {
            progressBar.setVisibility(View.GONE);
        }
        super.handleResponseFail(reqCode);
    }

    @Override
    public void handleResponseTimeout(int reqCode) {
        // Same reset for an image load that timed out.
        if (reqCode == 1) {
            progressBar.setVisibility(View.GONE);
        }
        super.handleResponseTimeout(reqCode);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep writing to the button after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

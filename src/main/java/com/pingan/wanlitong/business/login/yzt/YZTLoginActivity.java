/*
 * Runs the login form for a YZT account. Submitting encrypts the password inside an off-screen
 * WebView, then runs a chain of requests, each started from the previous one's response in
 * deliver: server time, signature, the YZT login call, the Anydoor switch, and finally a REQ_LOGIN
 * call that either goes through Anydoor or sends a freshly generated AES key. A successful login
 * is checked by LoginAbnormalHelper, whose callback finishes the activity; other outcomes open the
 * OTP binding page, show an error or re-enable submit. Fields such as timestamp, signature,
 * assertId and aesKey carry state between steps, so each step needs its predecessor's response.
 */
package com.pingan.wanlitong.business.login.yzt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.common.crypto.cipher.Base64Utils;
import com.pingan.common.crypto.cipher.CipherFactory;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.ActivityStack;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.bean.LoginBean;
import com.pingan.wanlitong.business.login.bean.LoginYztAnyDoorSwitchResponse;
import com.pingan.wanlitong.business.login.bean.YZTLoginResponse;
import com.pingan.wanlitong.business.login.bindyzt.BindYztOtpActivity;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.business.login.loginabnormal.LoginAbnormalHelper;
import com.pingan.wanlitong.prefs.LoginRememberStore;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.BaseResponse;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一账通登录页面
 */
public class YZTLoginActivity extends BaseActivity implements ResponseCallback {

    /**
     * Package-private so the listener classes in this package can read the form and toggle submit.
     */
    EditText nameInput;
    EditText pwdInput;
    EditText codeInput;

    Button submitButton;

    private Bitmap captchaBitmap;
    private WebView rsaWebView;

    /**
     * Sent both inside the signed token of requestSignature and as appId in requestYztLogin.
     */
    private final String appId = "YOUR_YZT_APP_ID";
    /**
     * Request codes passed to sendRequest and matched in deliver to tell responses apart;
     * REQ_LOGIN serves both login variants.
     */
    private final int REQ_SYSTEM_TIME = 1;
    private final int REQ_SIGNATURE = 3;
    private final int REQ_YZT_LOGIN_PARAMS = 6;
    private final int REQ_LOGIN = 10;
    private final int REQ_CAPTCHA = 15;
    private final int REQ_ANYDOOR_SWITCH = 20;
    private final int REQ_RESERVED_21 = 21;
    /**
     * Compared with requestCode in onActivityResult; a RESULT_OK under either returns to
     * HomeActivity.
     */
    private final int RESULT_HOME_A = 26;
    private final int RESULT_HOME_B = 33;
    private final int REQ_RESERVED_41 = 41;
    /** 系统时间 */
    private String timestamp;
    /** 签名数据 */
    private String signature;
    /** 一账通 密码的 加密串 */
    String encryptedPassword;
    /** 加密用的Key */
    String aesKey = "";

    /**
     * appId and assert taken from the YZT login reply's data object, then sent in the Anydoor
     * switch and REQ_LOGIN requests; assertId also goes to BindYztOtpActivity.
     */
    private String remoteAppId = "";
    private String assertId = "";
    /** 是否正在请求图形验证码 */
    boolean requesting = false;

    /** MAMC登录ID */
    String mamcId;
    /** MAMC会话密钥 */
    String sessionSecret;
    /** MAMC登录Ticket */
    String ssoTicket;

    /** 错误消息 */
    private String message;

    private RequestManager requestManager;
    private InputMethodManager inputMethodManager;
    private LoginAbnormalHelper.LoginAbnormalCallback abnormalCallback;
    private LoginAbnormalHelper loginAbnormalManager;

    /**
     * Created with the activity on the main thread; MyObject posts through it because WebView
     * script bridge calls arrive on another thread.
     */
    private Handler handler = new Handler();
    /**
     * Set from the REQ_LOGIN result on success and replaced by the helper's activity result; read
     * by LoginAbnormalCallbackImpl.
     */
    LoginBean.LoginByMailMobileResult loginResult;

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_login_activity_yzt;
    }

    @Override
    protected void initPageView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        nameInput = (EditText) findViewById(R.id.et_wlt_login_yzt_name);
        // 填入上次登录的用户名
        String lastName = LoginRememberStore.getInstance().getLastLoginNameYzt();
        nameInput.setText(lastName);
        pwdInput = (EditText) findViewById(R.id.et_wlt_login_yzt_pwd);
        codeInput = (EditText) findViewById(R.id.et_wlt_login_yzt_code);
        submitButton = (Button) findViewById(R.id.btn_wlt_login_yzt_submit);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.rlyt_exit).setOnClickListener(new BackClickListener(this));

        findViewById(R.id.llyt_wlt_login_yzt_code).setOnClickListener(new CodeRefreshListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        BaiduLocationManager.INSTANCE.getLocation(new LocationChangeListener(this));

        // requestManager must exist before requestCaptcha, which sends through it.
        requestManager = new RequestManager(YZTLoginActivity.this);
        requestCaptcha();
    }

    /**
     * Single entry point for every response; reqType picks the step, and most branches start the
     * next request of the chain.
     */
    @Override
    public void deliver(Object resultData, int reqType) {
        dialogTools.dismissLoading();
        if (resultData != null) {
            // Every response arrives as raw bytes; they are decoded with the platform default
            // charset for the JSON branches and used as they are for the captcha image.
            byte[] bytes = (byte[]) resultData;
            String jsonSubmit = new String(bytes);
            if (!TextUtils.isEmpty(jsonSubmit)) {
                Logger2.error(jsonSubmit);
                if (reqType == REQ_CAPTCHA) {
                    if ((bytes != null)) {
                        dialogTools.dismissLoading();
                        // A null bitmap leaves the spinner and any previous image in place, but
                        // the tap area is still re-enabled and the flag cleared below so the user
                        // can retry.
                        captchaBitmap = RequestParamsBuilder.decodeBitmap(bytes);
                        if (captchaBitmap != null) {
                            findViewById(R.id.pb_wlt_login_yzt_loading).setVisibility(View.GONE);
                            findViewById(R.id.iv_wlt_login_yzt_loading).setBackgroundDrawable(new BitmapDrawable(captchaBitmap));
                        }
                    }
                    findViewById(R.id.llyt_wlt_login_yzt_code).setEnabled(true);
                    requesting = false;
                } else if (REQ_SYSTEM_TIME == reqType) {
                    // A missing result or an unparsable reply falls back to local time, so the
                    // chain always continues to requestSignature.
                    try {
                        JSONObject json = new JSONObject(jsonSubmit);
                        timestamp = json.optString("result");
                        if (timestamp == null || "".equals(timestamp)) {
                            timestamp = DateUtil.currentDateTime();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        timestamp = DateUtil.currentDateTime();
                    }
                    requestSignature();
                } else if (REQ_SIGNATURE == reqType) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.parse(jsonSubmit);
                    message = baseResponse.message;
                    if (baseResponse != null) {
                        // Only status 0000 moves on; otherwise the server message, or a generic
                        // retry text when it is empty, is shown and submit re-enabled.
                        if ("0000".equals(baseResponse.statusCode)) {
                        	 signature = baseResponse.result;
                             requestYztLogin();
                             
                        } else {
                        	dialogTools.dismissLoading();
                            if (message==null || "".equals(message)){
                                message = "加载数据失败，请稍候在重试";
                            }
                            submitButton.setEnabled(true);
                            dialogTools.showConfirmDialog(message, this, "确定", false);
                        }
                    }
                } else if (REQ_YZT_LOGIN_PARAMS == reqType) {
                    // The requestYztLogin response arrives under this code. A parse error or a
                    // reply without data (YZT's refusal, whose message is shown) ends the chain.
                    JSONObject json;
                    try {
                        json = new JSONObject(jsonSubmit);
                        JSONObject jsonData = json.optJSONObject("data");
                        if (jsonData != null) {
                            remoteAppId = jsonData.optString("appId");
                            assertId = jsonData.optString("assert");
                        } else {
                            submitButton.setEnabled(true);
                            showError(json.optString("msg"));
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        submitButton.setEnabled(true);
                        showNetworkError();
                        return;
                    }
                    requestAnyDoorSwitch();
                } else if (REQ_LOGIN == reqType) {
                	 dialogTools.dismissLoading();
                    try {
                        YZTLoginResponse loginBean = JsonParser.fromJson(jsonSubmit, YZTLoginResponse.class);
                        if (loginBean != null) {
                            message = loginBean.getMessage();
                            // Status 4117 goes straight to the OTP binding page before success is
                            // examined.
                            if (TextUtils.equals(loginBean.getStatusCode(), "4117")) {
                                goBindOtp(assertId);
                            } else {
                                if (loginBean.isSuccess()) {
                                    // The result is read with aesKey, the key generated for this
                                    // same request, so aesKey must not change before the response
                                    // arrives.
                                    YZTLoginResponse.YZTLoginResult result = loginBean.getResult(aesKey);
                                    if (result != null) {
                                        // Maybe-member, temporary-member and status 00-1 results
                                        // all go to the OTP binding page with assertId.
                                        if (result.isMaybeMember()) {
                                            goBindOtp(assertId);
                                        } else if (result.isTempMember()) {
                                            goBindOtp(assertId);
                                        } else if (TextUtils.equals("00-1", loginBean.getStatusCode())) {
                                            goBindOtp(assertId);
                                        } else if (result.isLoginSuccess()) {
                                            // 登录成功
                                            userBean = loginBean.getUserBean(aesKey);
                                            // With a user bean, the result is stored, handed to
                                            // the abnormal helper and the check runs;
                                            // LoginAbnormalCallbackImpl finishes the login when it
                                            // passes.
                                            if (userBean != null) {
                                                this.loginResult = result;
                                                prepareLoginFlow();
                                                loginAbnormalManager.requestAbnormalCheck(loginResult.accountTokenId, 2, this);
                                            }
                                        } else {
                                            showError(message);
                                        }
                                    } else {
                                        // A null result or an unsuccessful response shows the
                                        // message and fetches a new captcha image.
                                        showError(message);
                                        requestCaptcha();
                                    }
                                } else {
                                    showError(message);
                                    requestCaptcha();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNetworkError();
                    }
                    // Reached after every outcome of this branch, including a parse exception, so
                    // submit is always usable again.
                    submitButton.setEnabled(true);
                } else if (REQ_ANYDOOR_SWITCH == reqType) {
                    // 尝试使用Anydoor快速登录一账通
                    try {
                        LoginYztAnyDoorSwitchResponse anydoorSwitchResponse = JsonParser.fromJson(jsonSubmit, LoginYztAnyDoorSwitchResponse.class);
                        // Any exception thrown in this branch shows the same generic dialog as an
                        // unsuccessful reply and re-enables submit.
                        if (anydoorSwitchResponse.isSuccess() && anydoorSwitchResponse.isResultSuccess()) {
                            LoginYztAnyDoorSwitchResponse.YztAnyDoorSwitchResult result = anydoorSwitchResponse.getResult("");
                            result.getAsserts();
                            mamcId = result.getMamcId();
                            sessionSecret = result.getSessionSecret();
                            ssoTicket = result.getSsoTicket();
                            // ticket 或 sessionSecret 为空时, 使用非快速登陆流程
                            if (TextUtils.isEmpty(ssoTicket) || TextUtils.isEmpty(sessionSecret) || TextUtils.isEmpty(ssoTicket)) {
                                // Both branches send REQ_LOGIN, so either reply ends up in the
                                // REQ_LOGIN branch above.
                                requestYztLoginWithKey();
                            } else {
                                // 快速登陆
                                loginWithAnyDoor(ssoTicket, sessionSecret);
                            }
                        } else {
                        	dialogTools.dismissLoading();
                            dialogTools.showConfirmDialog("加载数据失败，请稍候在重试", this, "确定", false);
                            submitButton.setEnabled(true);
                        }
                    } catch (Exception e) {
                    	dialogTools.dismissLoading();
                        dialogTools.showConfirmDialog("加载数据失败，请稍候在重试", this, "确定", false);
                        submitButton.setEnabled(true);
                    }

                }
            }
        }
    }

    /**
     * Called by LoginAbnormalCallbackImpl once the login completes, returning RESULT_OK to the
     * caller.
     */
    final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * An empty message makes showError fall back to the connection failure string.
     */
    public void showNetworkError() {
        showError("");
    }

    public void showError(final String message) {
    	dialogTools.dismissLoading();
        dialogTools.showMessageDialog(TextUtils.isEmpty(message) ? getString(R.string.network_error_connect_failed) : message, this, false);
    }

    /**
     * 用途：跳转到验证页面
     * 
     * @param toaPartyNo
     *            编号
     */
    private void goBindOtp(String toaPartyNo) {
        // Uses request code 100, which onActivityResult matches to save the name and finish with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.setClass(this, BindYztOtpActivity.class);
        intent.putExtra("toaPartyNo", toaPartyNo);
        this.startActivityForResult(intent, 100);
    }

    /**
     * 一账通登录 密码需用webView加密
     */
    public void loadRsaPage(String pwd) {
    	dialogTools.showLoading();
        // Each submit destroys the previous WebView so a fresh page and bridge object start the
        // next encryption.
        if (rsaWebView != null) {
            rsaWebView.destroy();
        }
        // The WebView is never attached to a layout; it only runs the asset page's script.
        WebView webview = new WebView(this);
        rsaWebView = webview;
        final WebSettings set = webview.getSettings();
        set.setDefaultTextEncodingName("UTF-8");
        set.setJavaScriptEnabled(true);
        // The script reaches MyObject as myObject; the trimmed password is captured now, and the
        // chain continues in MyObject.outPassword.
        webview.addJavascriptInterface(new MyObject(webview, handler, pwdInput.getText().toString().trim(), this), "myObject");
        webview.loadUrl("file:///android_asset/RSAJSon.htm");
    }

    // ======== 请求 =====================
    /**
     * 请求系统时间
     * 
     */
    public void requestSystemTime() {
        Map<String, String> map = new HashMap<String, String>();
        // Local time only signs this request; the server's reply supplies the timestamp used by
        // the following steps.
        map.put("timestamp", DateUtil.currentDateTime());
        map.put("authType", "SHA1");
        SignUtil.signWithServerKey(map);
        requestManager.sendRequest(map, ServerUrl.GET_SYSTEM_TIME.getUrl(), REQ_SYSTEM_TIME, this);
    }

    /**
     * 请求 签名
     * 
     */
    public void requestSignature() {
        Map<String, String> mapPost = new HashMap<String, String>();
        Logger2.error(new Date().getTime() + "");
        // With user "alice": appId=<appId>&userID=alice&timestamp=<server time>. requestYztLogin
        // later sends this same timestamp together with the returned signature.
        String signValue = "appId=" + appId + "&userID=" + nameInput.getText().toString().trim() + "&timestamp=" + timestamp;

        // The token extends the signed string with mamcAppId, the same value requestYztLogin later
        // sends.
        String token = signValue + "&mamcAppId=YOUR_MAMC_APP_ID";
        mapPost.put("token", token);
        mapPost.put("authType", "SHA1");
        SignUtil.signWithServerKey(mapPost);
        requestManager.sendRequest(mapPost, ServerUrl.GET_SIGNATURE.getUrl(), REQ_SIGNATURE, this);
    }

    /**
     * 请求 一账通登录 密码为loadRsaPage() 中加密后的数据
     * 
     */
    public void requestYztLogin() {
        // Runs only after outPassword has set encryptedPassword and the REQ_SIGNATURE reply has
        // set signature; timestamp is the server time fetched first.
        Map<String, String> mapPost = new HashMap<String, String>();
        mapPost.put("appId", appId);
        mapPost.put("backFormat", "json");
        mapPost.put("userID", nameInput.getText().toString().trim());
        mapPost.put("loginPwd", encryptedPassword);
        mapPost.put("validCode", codeInput.getText().toString().trim());
        mapPost.put("mamcAppId", "YOUR_MAMC_APP_ID");
        mapPost.put("signature", signature);
        mapPost.put("timestamp", timestamp);
        requestManager.sendRequest(mapPost, CommonUrl.YZT_LOGIN_URL.getUrl(), REQ_YZT_LOGIN_PARAMS, this);
    }

    /**
     * 请求 Anydoor 登录切换信息
     */
    public void requestAnyDoorSwitch() {
        // Sends the assert received from the YZT login reply; the reply's result supplies the
        // ticket and secret that pick the REQ_LOGIN variant.
        Map<String, String> map = RequestParamsBuilder.buildCommonParams(this);
        map.put("assert", assertId);
        SignUtil.signWithLegacyKey(map);
        RequestManager requestManager = new RequestManager(this);
        requestManager.sendRequest(map, ServerUrl.YZT_LOGIN_ANY_DOOR_SWITCH.getUrl(), REQ_ANYDOOR_SWITCH, this);
    }

    /**
     * 用途：anydoor切换未返回登录票据时，生成Key后走一账通登录
     */
    public void requestYztLoginWithKey() {
        // A new random AES key per request, Base64 encoded; it travels encrypted inside the mk
        // parameter as a JSON object under mKey and stays in aesKey to read the reply.
        aesKey = Base64Utils.encodeBase64(CipherFactory.Algorithm.AES.generateKey());
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("mKey", aesKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike loginWithAnyDoor, this variant sends no ticket or SSO signature.
        Map<String, String> map = RequestParamsBuilder.buildCommonParams(this);
        map.put("appId", remoteAppId);
        map.put("assert", assertId);
        map.put("mk", CryptoHelper.encryptRequestParam(jsonParam.toString()));
        map.put("sourceMediaParam", "toa_wlt_app");
        map.put("deviceId", StringUtils.getDeviceIdentifier(this));
        SignUtil.signWithLegacyKey(map);
        requestManager.sendRequest(map, ServerUrl.YZT_LOGIN.getUrl(), REQ_LOGIN, this);
    }

    /**
     * 用途：一账通的anydoor快速登录
     */
    public void loginWithAnyDoor(final String ssoTicket, final String timestamp) {
        // deliver passes sessionSecret as the second argument, which goes with the ticket to
        // PAAnydoor.getSSOSHA1; the returned timestamp and SHA1Value become this request's
        // timestamp and signature.
        Map<String, String> map = RequestParamsBuilder.buildCommonParams(this);
        map.put("appId", remoteAppId);
        map.put("assert", assertId);
        // As in requestYztLoginWithKey, a fresh key replaces aesKey and is sent encrypted as mk.
        aesKey = Base64Utils.encodeBase64(CipherFactory.Algorithm.AES.generateKey());
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("mKey", aesKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("mk", CryptoHelper.encryptRequestParam(jsonParam.toString()));
        map.put("sourceMediaParam", "toa_wlt_app");
        HashMap<String, String> hm = PAAnydoor.getInstance().getSSOSHA1(ssoTicket, timestamp);
        map.put("mamc_sso_once_token", ssoTicket);
        map.put("timestamp", hm.get("timestamp"));
        map.put("signature", hm.get("SHA1Value"));
        map.put("deviceId", StringUtils.getDeviceIdentifier(this));
        RequestParamsBuilder.appendDeviceInfo(this, map);

        SignUtil.signWithLegacyKey(map);
        RequestManager requestManager = new RequestManager(this);
        requestManager.sendRequest(map, ServerUrl.TOA_LOGIN_WITH_ANYDOOR_CALLCACK.getUrl(), REQ_LOGIN, this);
    }

    /**
     * 请求 图形验证码
     * 
     */
    public void requestCaptcha() {
        // Does nothing while a captcha request is in flight. The flag is cleared in deliver for
        // REQ_CAPTCHA and in the fail and timeout handlers.
        if (requesting) {
            return;
        }
        // The tap area stays disabled and the spinner visible until the response, failure or
        // timeout handler resets them.
        requesting = true;
        findViewById(R.id.llyt_wlt_login_yzt_code).setEnabled(false);
        findViewById(R.id.pb_wlt_login_yzt_loading).setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        requestManager.sendRequest(map, CommonUrl.GET_YZT_IMAGE_VALIDATE_CODE.getUrl(), REQ_CAPTCHA, this);
    }

    @Override
    protected void onResume() {
        // An already logged-in user leaves this page at once. Otherwise the captcha is refreshed
        // on every resume that finds no captcha request in flight.
        super.onResume();
        if (UserInfoCommon.getInstance().isLogined()) {// 已登录
            finish();
        } else {
            // If an earlier captcha request, such as the one from process, is still pending, the
            // requesting flag makes this a no-op.
            requestCaptcha();
            initLoginManager();
        }
    }

    /**
     * Makes sure the helper exists, then gives it the current loginResult, since initLoginManager
     * may have built it before any result existed.
     */
    private void prepareLoginFlow() {
        if (loginAbnormalManager == null) {
            initLoginManager();
        }
        loginAbnormalManager.setLoginResult(loginResult);
    }

    /**
     * Each object is created at most once; the helper is built with whatever loginResult holds at
     * the time, possibly null.
     */
    private void initLoginManager() {
        if (abnormalCallback == null) {
            abnormalCallback = new LoginAbnormalCallbackImpl(this);
        }
        if (loginAbnormalManager == null) {
            loginAbnormalManager = new LoginAbnormalHelper(loginResult, abnormalCallback);
        }
    }

    @Override
    public void handleResponseFail(final int reqType) {
        // Failure and timeout undo the busy state for any request type, re-enabling captcha
        // refresh and submit.
        super.handleResponseFail(reqType);
        findViewById(R.id.llyt_wlt_login_yzt_code).setEnabled(true);
        submitButton.setEnabled(true);
        requesting = false;
    }

    @Override
    public void handleResponseTimeout(final int reqType) {
        super.handleResponseTimeout(reqType);
        findViewById(R.id.llyt_wlt_login_yzt_code).setEnabled(true);
        submitButton.setEnabled(true);
        requesting = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the encryption WebView if one is still held.
        if (rsaWebView != null) {
            rsaWebView.destroy();
            rsaWebView = null;
        }
    }

    // 隐藏键盘
    void hideKeyboard(final View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_HOME_A and RESULT_HOME_B both save the name and pop the stack back to
        // HomeActivity before finishing.
        if (requestCode == RESULT_HOME_A && resultCode == RESULT_OK) {
            saveLoginName();
            ActivityStack.getInstance().popUntilClass(HomeActivity.class);
            finish();
        } else if (requestCode == RESULT_HOME_B && resultCode == RESULT_OK) {
            saveLoginName();
            ActivityStack.getInstance().popUntilClass(HomeActivity.class);
            finish();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Code 100 is the OTP binding page from goBindOtp; success saves the name and returns
            // RESULT_OK to the caller.
            saveLoginName();
            setResult(RESULT_OK);
            finish();
        } else if ((requestCode == 12) || (requestCode == 13) || requestCode == 14) {
            // Result code 9999 on codes 12 to 14 is handed to the abnormal-login helper, whose
            // return value replaces loginResult.
            if (resultCode == 9999) {
                prepareLoginFlow();
                loginResult = loginAbnormalManager.handleActivityResult(requestCode, resultCode, data, YZTLoginActivity.this);

            } else if (requestCode == 12 && resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("userName"))) {
                // Code 12 returning RESULT_OK with a non-empty userName extra passes that intent
                // back to this page's caller and clears loginResult.
                setResult(RESULT_OK, data);
                finish();
                loginResult = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void saveLoginName() {
        // Passes the untrimmed user name text, unlike the request methods, which trim it.
        LoginSuccessHandler.applyLoginType(1, nameInput.getText().toString(), this);
    }

    private static String jsEscape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append(String.format("\\u%04x", (int) s.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * Bridge object exposed to the encryption page; both methods may be called from the page's
     * script and post their work to the main thread.
     */
    public class MyObject {
        private Handler handlers = null;
        WebView webView = null;
        String password = null;
        YZTLoginActivity activity;

        public MyObject(WebView w, Handler h, String p, YZTLoginActivity mActivity) {
            activity = mActivity;
            webView = w;
            handlers = h;
            password = p;
        }

        /**
         * Hands the captured password, escaped by jsEscape, to the page's pwdsetData function.
         */
        @JavascriptInterface
        public void RSAPassword() {
            handlers.post(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:pwdsetData('" + jsEscape(password) + "')");
                }
            });
        }

        /**
         * Receives the encrypted password, stores it in the activity and starts the server time
         * request, the first network step of the login chain.
         */
        @JavascriptInterface
        public void outPassword(final String outStr) {
            handlers.post(new Runnable() {
                public void run() {
                    encryptedPassword = outStr;

                    // 第一步 check 系统时间
                    requestSystemTime();
                }
            });

        }
    }

}

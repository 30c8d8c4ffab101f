/*
 * Runs credit-card binding verification through a server-supplied web page. process reads the
 * caller's extras, then requestVerification picks the logged-in or not-logged-in endpoint
 * depending on whether the user has a token; deliver, under request code 0, loads the returned URL
 * into the WebView. requestVerificationResult submits the token, party number, code, mobile and
 * signature under request code 2, and deliver handles that reply by toasting and, on success,
 * finishing with a result intent. The request codes passed to RequestManager are what deliver uses
 * to tell the two replies apart. isCheckId, loginName and verificationType come from the intent
 * and are reused by the later request and the result.
 */
package com.pingan.wanlitong.business.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.home.bean.CreditCardVerificationResponse;
import com.pingan.wanlitong.business.home.bean.CreditCardVerificationResultResponse;
import com.pingan.wanlitong.business.login.register.LoginCheckResult;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 网银信用卡绑定验证
 */
public class CreditCardVerificationActivity extends BaseTitleBarActivity implements
        ResponseCallback {

    /**
     * Taken from the "isCheckID" extra and only echoed back in the result intent.
     */
    private boolean isCheckId = false;

    /**
     * Sent as userName when there is no token, and used as the fallback loginName in the result.
     */
    private String loginName;

    //为findLoginId或findPassword时随结果请求一并提交
    private String verificationType = "";

    EditText tokenIdInput;
    Button requestButton;
    WebView webView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_creditcard_verification;
    }

    @Override
    protected void initPageView() {
        TitleBar actionBar = getSupportActionBar();
        actionBar.setTitle("网银信用卡绑定");
        tokenIdInput = (EditText) findViewById(R.id.et_tempTokenId);
        requestButton = (Button) findViewById(R.id.btn_request_server);
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initPageViewListener() {
        // Sets up the WebView here, so webView must already have been found in initPageView.
        requestButton.setOnClickListener(new CardVerifyClickListener(this));
        initWebView();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves isCheckId false. getStringExtra returns null for a
            // missing key, which replaces the "" default of verificationType.
            isCheckId = intent.getBooleanExtra("isCheckID", false);
            loginName = intent.getStringExtra("loginName");
            //验证的类型
            verificationType = intent.getStringExtra("verificationType");
        }

        // 根据是否已有token选择请求接口
        requestVerification(!TextUtils.isEmpty(UserInfoCommon.getInstance().getUserInfo().token));
    }

    //判断网络并发出第一个请求，获取H5页面URL
    private void requestVerification(boolean flag) {

        // When offline, a dialog is shown and nothing is sent.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog(LoginCheckResult.check_certificates_noInput.getMessage(), this, getString(R.string
                    .register_back), false);
        } else {
            dialogTools.showProgressDialog();
            RequestManager manager = new RequestManager(this);
            // With a token, the token params go to the logged-in endpoint. Without one, the common
            // params plus userName go to the no-login endpoint. In both branches signing is the
            // last step before sending.
            if (flag) {
                Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
                SignUtil.signWithLegacyKey(params);
                manager.sendRequest(params, ServerUrl.CREDIT_CARD_VERIFICATION.getUrl(), 0, this);
            } else {
                Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
                params.put("userName", loginName);
                SignUtil.signWithLegacyKey(params);
                manager.sendRequest(params, ServerUrl.CREDIT_CARD_VERIFICATION_NO_LOGIN.getUrl(),
                        0, this);
            }
        }
    }

    /**
     * Does nothing when offline, with no dialog, unlike requestVerification. The endpoint is
     * chosen by whether a token exists at send time, not when the screen opened. The reply comes
     * back to deliver as code 2.
     */
    final void requestVerificationResult(String tokenId, String partyNo,
                                                String code, String mobile,
                                                String paSignature) {
        if (StringUtils.isNetworkConnected(this)) {
            Logger2.errorWithTag("CreditCardVerify", "PartyNo: " + partyNo);
            RequestManager manager = new RequestManager(this);
            Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
            params.put("mobile", mobile);
            params.put("PartyNo", partyNo);
            params.put("code", code);
            params.put("tokenId", tokenId);
            params.put("paSignature", paSignature);
            // The type param is added only for "findLoginId" or "findPassword". For example,
            // "findPassword" adds type=findPassword, while null, "" or any other value adds
            // nothing.
            if (!TextUtils.isEmpty(verificationType) && (TextUtils.equals("findLoginId",
                    verificationType) || TextUtils.equals("findPassword", verificationType))) {
                params.put("type", verificationType);
            }
            SignUtil.signWithLegacyKey(params);

            if (TextUtils.isEmpty(UserInfoCommon.getInstance().getUserInfo().token)) {
                manager.sendRequest(params, ServerUrl.CREDIT_CARD_VERIFICATION_RESULT_NO_LOGIN
                        .getUrl(), 2, this);
            } else {
                manager.sendRequest(params, ServerUrl.CREDIT_CARD_VERIFICATION_RESULT.getUrl(), 2,
                        this);
            }
        }
    }

    @Override
    public void deliver(Object data, int code) {
        // The bytes are decoded with the platform default charset. A reply carrying a code other
        // than 0 or 2 is ignored.
        if (data != null) {
            String jsonString = new String((byte[]) data);
            if (code == 0) {
                // Only the first request shows a progress dialog, so only its reply dismisses one.
                dialogTools.dismissProgressDialog();
                try {
                    CreditCardVerificationResponse serverResult =
                            JsonParser.fromJson(jsonString, CreditCardVerificationResponse.class);
                    // On failure the server message is shown, or the generic connect-failed text
                    // when that message is empty. A parse exception also shows the generic text.
                    if (serverResult.isSuccess()) {
                        webView.loadUrl(serverResult.getURL());
                    } else {
                        dialogTools.showMessageDialog(TextUtils.isEmpty(serverResult.getMessage()) ?
                                        getString(R.string.network_error_connect_failed) :
                                        serverResult.getMessage(), this,
                                false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this,
                            false);
                }
            } else if (code == 2) {
                try {
                    CreditCardVerificationResultResponse serverResult =
                            JsonParser.fromJson(jsonString,
                                    CreditCardVerificationResultResponse.class);
                    // Both the call status and the verification result must be successful.
                    // Otherwise a failure toast is shown and the screen stays open.
                    if (serverResult.isSuccess() && serverResult.isResultSuccess()) {
                        String toastStr = "积分宝验签成功: " + serverResult.getMessage();
                        Toast.makeText(this, toastStr, Toast.LENGTH_SHORT).show();
                        finishWithResult(serverResult);
                    } else {
                        Toast.makeText(this, "积分宝验签失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "积分宝验签失败,请求异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the result intent before finishing. loginName is the server's value when it is
     * non-empty, otherwise the one from the intent. The tokenId extra is put only when non-empty,
     * so the caller reads null when it is absent.
     */
    private void finishWithResult(CreditCardVerificationResultResponse result) {
        Intent intent = new Intent();
        intent.putExtra("isCheckID", isCheckId);
        //服务器未返回loginName时沿用原loginName
        if (TextUtils.isEmpty(result.getLoginName())) {
            intent.putExtra("loginName", loginName);
        } else {
            intent.putExtra("loginName", result.getLoginName());
        }
        if (!TextUtils.isEmpty(result.getTokenId())) {
            intent.putExtra("tokenId", result.getTokenId());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        // 给webview设置useragent
        String mobileUA = webView.getSettings().getUserAgentString();
        // Appends the shared WebViewActivity suffix to the default user agent.
        webView.getSettings().setUserAgentString(mobileUA + WebViewActivity.userAgentSuffix);
        Logger2.error("WebView UA" + mobileUA + WebViewActivity.userAgentSuffix);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(1);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
        // setDisplayZoomControls is looked up by reflection on API 11 and up, to hide the
        // on-screen zoom buttons while built-in zoom stays on. Any reflection failure is swallowed
        // and the controls keep their default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                WebSettings setting = webView.getSettings();
                Class clazz = WebSettings.class;
                Method method = clazz.getDeclaredMethod("setDisplayZoomControls",
                        new Class[]{Boolean.TYPE});
                method.invoke(setting, false);
            } catch (Exception e) {
                // 反射调用失败时忽略
            }
        }
        // Download, page-navigation and chrome events are handed to helper classes, each built
        // with this activity.
        webView.setDownloadListener(new CardVerifyDownloadListener(this));
        webView.setWebViewClient(new CardVerifyWebViewClient(this));
        webView.setWebChromeClient(new CardVerifyChromeClient(this));
    }
}

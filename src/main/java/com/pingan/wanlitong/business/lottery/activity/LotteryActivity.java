package com.pingan.wanlitong.business.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.lottery.bean.CaiPiaoCheckResponse;
import com.pingan.wanlitong.business.lottery.bean.CaiPiaoPassPortOneResponse;
import com.pingan.wanlitong.business.lottery.bean.CaiPiaoSecretInfoResponse;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.crypto.CryptoUtils;
import com.pingan.wanlitong.crypto.DigestUtil;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.util.EncodingUtils;

public class LotteryActivity extends BaseTitleBarActivity implements ResponseCallback {
    /**
     * Package-visible so LotteryWebViewClient can load URLs into it directly.
     */
    WebView webView;
    /**
     * Passed unchanged to WebViewUrlUtils.handleUrl for every URL the web view client does not
     * handle itself.
     */
    String extraParam = "";

    String returnUrl;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lottery;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("积分换彩票");

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent. deliver tests it with
            // TextUtils.isEmpty, which treats null and empty alike, so either case falls back to a
            // default lottery URL.
            gcpUrl = intent.getStringExtra("gcp_url");
        }

        webView = (WebView) findViewById(R.id.webview);

        String ua = webView.getSettings().getUserAgentString();
        // The shared WebViewActivity suffix is appended to the stock user agent rather than
        // replacing it.
        String userAgentString = ua + WebViewActivity.userAgentSuffix;
        webView.getSettings().setUserAgentString(userAgentString);
        Logger2.error("WebView UA" + ua + WebViewActivity.userAgentSuffix);

        // 要点2：打开WebView的支持Javascript脚本的功能
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 可以获得焦点
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
        // 处理页面的跳转，使得在当前的webview中打开一个新的页面，而不是跳转到浏览器
        webView.setWebViewClient(new LotteryWebViewClient(this));

        // The chrome client shows the progress dialog and turns JavaScript alerts into native
        // dialogs.
        webView.setWebChromeClient(new LotteryChromeClient(this));

    }

    @Override
    protected void initPageViewListener() {

    }

    /**
     * Request code 1857 is matched in onActivityResult to continue the handshake after login.
     */
    protected void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 1857);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful login continues, to requestSecretInfo, and it does so whatever
        // released holds, unlike the logged-in branch in LotteryWebViewClient.
        if (requestCode == 1857 && resultCode == Activity.RESULT_OK) {
            // 登录成功,获取secretInfo
            requestSecretInfo();
        } else if (requestCode == 336) {
            // 336 is the request code the web view client hands to WebViewUrlUtils.handleUrl; for
            // that code the page is notified whatever the result code.
            WebViewUrlUtils.notifyLoginSuccess(this, webView);
        }
    }

    /**
     * Filled from response id 2 and stays empty until a non-empty value arrives. It is used raw in
     * the passport signature and URL-encoded as memberId.
     */
    private String secretInfo = "";

    @Override
    protected void process(Bundle savedInstanceState) {
        // Starts the flow; the page is not loaded until the check response reaches deliver.
        checkCaiPiao();
    }

    /**
     * Each request method returns early with the network error dialog when offline, so no callback
     * arrives and the flow stops there.
     */
    private void checkCaiPiao() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
            return;
        }
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        RequestManager rm = new RequestManager(this);
        rm.sendRequest(params, CommonUrl.CAIPIAO_CHECK.getUrl(), 1, this);
    }

    final void requestSecretInfo() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
            return;
        }
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        // Unlike the other two requests, this one uses common params and is signed before it is
        // sent.
        SignUtil.signWithLegacyKey(params);
        RequestManager rm = new RequestManager(this);
        // Id 2 routes the response to the secret info branch of deliver.
        rm.sendRequest(params, ServerUrl.CAIPIAO_GET_SECRETINFO.getUrl(), 2, this);
    }

    private void requestPassport() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
            return;
        }
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("targetUrl", CommonUrl.CAIPIAO_TARGETURL.getUrl());
        params.put("platform", "ANDROID");
        RequestManager rm = new RequestManager(this);
        // Id 3; the response carries the seqNo and back URL that buildPassportParams and deliver
        // use.
        rm.sendRequest(params, CommonUrl.PASSPORT_CAIPIAO_GAME.getUrl(), 3, this);
    }

    String extractRetValue(String url) {
        String ret = null;

        int index = url.indexOf("?ret=");
        if (index > 0) {
            ret = url.substring(index + "?ret=".length());
        }

        return ret;
    }

    private String gcpUrl = "";
    /**
     * Release flag from the check response. It decides the page deliver loads, and whether the web
     * view client runs the secret info handshake or loads buildLoginUrl.
     */
    boolean released = false;

    @Override
    public void deliver(Object result, int id) {
        // A null result is dropped silently, so the step that would follow it never runs.
        if (result == null) {
            return;
        }
        // A parse or cast failure in any branch shows the generic network error dialog.
        try {
            String json = null;
            switch (id) {
                case 1:
                    json = new String((byte[]) result);
                    released = JsonParser.parse(json, CaiPiaoCheckResponse.class).hasRelease();
                    // gcp_url from the intent wins in both cases; released only chooses between
                    // the two default pages, CAIPIAO_NEW or CAIPIAO.
                    if (released) {
                        if (TextUtils.isEmpty(gcpUrl)) {
                            webView.loadUrl(CommonUrl.CAIPIAO_NEW.getUrl());
                        } else {
                            webView.loadUrl(gcpUrl);
                        }
                    } else {
                        if (TextUtils.isEmpty(gcpUrl)) {
                            webView.loadUrl(CommonUrl.CAIPIAO.getUrl());
                        } else {
                            webView.loadUrl(gcpUrl);
                        }
                    }
                    break;
                case 2:
                    json = new String((byte[]) result);
                    CaiPiaoSecretInfoResponse response = JsonParser.parse(json, CaiPiaoSecretInfoResponse.class);
                    // An empty secret info ends the handshake here without any message.
                    if (!TextUtils.isEmpty(response.getSecretInfo())) {
                        secretInfo = response.getSecretInfo();
                        requestPassport();
                    }
                    break;
                case 3:
                    json = new String((byte[]) result);
                    CaiPiaoPassPortOneResponse passportResponse = JsonParser
                            .parse(json, CaiPiaoPassPortOneResponse.class);
                    String params = buildPassportParams(passportResponse);
                    // The passport form is POSTed into the same web view, so the lottery site
                    // receives it as a page navigation.
                    webView.postUrl(passportResponse.getBackUrl(), EncodingUtils.getBytes(params, "BASE64"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
        }
    }

    /**
     * Builds the form body for the passport POST. TreeMap sorts the keys, so the pairs come out as
     * client_id, memberId, platform, ret, seqNo, targetType, targetUrl, joined by & with no
     * leading separator. sign is appended last.
     */
    private String buildPassportParams(CaiPiaoPassPortOneResponse response) {

        TreeMap<String, String> nameValues = new TreeMap<String, String>();
        nameValues.put("client_id", "YOUR_CLIENT_ID");
        String urlEncoderSecretInfo = secretInfo;
        try {
            // If UTF-8 encoding fails, the raw secret info is kept. The signature below always
            // uses the raw value, not this encoded one.
            urlEncoderSecretInfo = URLEncoder.encode(secretInfo, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        nameValues.put("memberId", urlEncoderSecretInfo);

        String TlinkMsg = "YOUR_CLIENT_ID" + secretInfo + "YOUR_PASSPORT_SIGN_KEY";
        // The signature covers only the client id, the raw secret info and the key, not the other
        // pairs.
        String TlinkSign = DigestUtil.digest(TlinkMsg);

        String targetUrl = CommonUrl.CAIPIAO_TARGETURL.getUrl();
        try {
            // Falls back to the unencoded target URL if encoding fails.
            targetUrl = URLEncoder.encode(CommonUrl.CAIPIAO_TARGETURL.getUrl(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        nameValues.put("targetType", "0");
        nameValues.put("targetUrl", targetUrl);
        nameValues.put("seqNo", response.getSeqNo());
        nameValues.put("platform", "ANDROID");
        nameValues.put("ret", returnUrl);

        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : nameValues.entrySet()) {
            if (sb.length() == 0) {
                sb.append(entry.getKey() + "=" + entry.getValue());
            } else {
                sb.append("&" + entry.getKey() + "=" + entry.getValue());
            }
        }

        sb.append("&sign=" + TlinkSign);
        return sb.toString();
    }

    @Override
    public void handleResponseTimeout(int id) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key returns false without calling super.
        boolean isProceed = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the web history first; only at its start does it log out of the lottery
            // site and close the activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                logout();// 执行登出
                finish();
            }
            isProceed = true;
        }

        return isProceed;
    }

    private void logout() {
        // A separate WebView on the application context loads the logout URL, so the request is
        // not tied to this activity, which finish ends right after.
        WebView webView = new WebView(getApplicationContext());
        webView.setWebViewClient(new LogoutWebViewClient());
        webView.loadUrl(CommonUrl.CAIPIAO_LOGOUT.getUrl());
    }

    /**
     * Builds the signed lottery login URL used when released is false. TreeMap orders the pairs
     * availPoints, loginId, memberId, ret, userMobile. Every pair, the first included, is prefixed
     * with &, so the pairs follow the base URL as given, then come sign and from=native. The
     * values are not URL-encoded.
     */
    final String buildLoginUrl() {
        String loginUrl = CommonUrl.CAIPIAO_LOGIN.getUrl();
        TreeMap<String, String> nameValues = new TreeMap<String, String>();
        final UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        nameValues.put("availPoints", userBean.getAvailPoints());
        nameValues.put("loginId", userBean.loginId);
        nameValues.put("memberId", userBean.memberId);
        nameValues.put("ret", returnUrl);
        nameValues.put("userMobile", userBean.userMobile);
        StringBuilder data = new StringBuilder();
        // The signature is taken over the sorted pairs via StringUtils.buildSignString plus the
        // key, before the pairs are appended.
        String sign = CryptoUtils.encrypt(StringUtils.buildSignString(this, nameValues) + "YOUR_LOTTERY_SIGN_KEY");
        for (Map.Entry<String, String> entry : nameValues.entrySet()) {
            data.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        loginUrl += data.append("&sign=" + sign + "&from=native").toString();
        return loginUrl;
    }

}

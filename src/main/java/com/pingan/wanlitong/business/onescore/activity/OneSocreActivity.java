/*
 * Shows the one-score web page in a WebView, appending a signed member query when the user is
 * logged in. initPageView must run first: it opens the progress dialog and finds the WebView;
 * process then configures it and loads ServerUrl.YIJIFEN if the intent has a url extra. After a
 * login link sends the user to LoginActivity, onRestart reloads the page with the signature.
 */
package com.pingan.wanlitong.business.onescore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pingan.a.a.callback.HttpUtil;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.SignUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class OneSocreActivity extends BaseNavigateActivity {

    /**
     * Set by OneScoreWebViewClient.onPageFinished; null until a page finishes.
     */
    String loadedUrl;
    private WebView webView;

    /**
     * Set from a login link's gURL value; empty means load the base URL.
     */
    String returnPath = "";

    private String placeholderUrl = "";
    private String url;

    @Override
    protected void process(Bundle savedInstanceState) {
        loadFromIntent();
    }

    private void loadFromIntent() {
        Intent intent = getIntent();
        if (intent == null || getIntent().getExtras() == null) {
            return;
        }
        // Only the extra's presence matters; the address comes from ServerUrl.YIJIFEN.
        Object placeholderUrl = intent.getExtras().get("url");

        if (placeholderUrl == null) {
            return;
        }

        url = ServerUrl.YIJIFEN.getUrl();
        if(url==null){
            dialogTools.dismissProgress();
            dialogTools.showAlert("对不起，网络加载失败", this,false);
        }else{
            initWebView();
            loadUrlWithAuth(url);
        }
    }

    /**
     * 已登录时附加会员签名参数后加载链接，未登录时直接加载
     */
    private void loadUrlWithAuth(String url) {

        // Logged in: sign memberId, loginId and authType with SignUtil and append them as query
        // parameters; logged out: load the URL unchanged.
        if (UserInfoCommon.getInstance().isLogined()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("memberId", userBean.memberId);
            params.put("loginId", userBean.loginId);
            params.put("authType", "SHA1");
            SignUtil.signWithServerKey(params);
            // returnPath is used only when host plus returnPath resolves to the same host and port
            // as ServerUrl.getHost().
            boolean useReturnPath = !TextUtils.isEmpty(returnPath)
                    && isOnServerHost(ServerUrl.getHost() + returnPath);
            String paramPrefix = "&";
            // E.g. returnPath "/list.do?c=1" is followed by "&", and "/index.jsp" by "?"; without
            // returnPath "?" is used.
            if (!useReturnPath || !returnPath.contains("?")) {
                paramPrefix = "?";
            }
            if(!useReturnPath){
            	 url += paramPrefix + HttpUtil.buildQuery(params) + "&WT.mc_id=00110B0701042101"+"&t=123";
            }else{
            	 url = ServerUrl.getHost()+returnPath+ paramPrefix + HttpUtil.buildQuery(params) + "&WT.mc_id=00110B0701042101"+"&t=123";
            }

            webView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }
    }

    private boolean isOnServerHost(String target) {
        Uri base = Uri.parse(String.valueOf(ServerUrl.getHost()));
        Uri dest = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(dest.getHost())
                && base.getPort() == dest.getPort();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back from LoginActivity or elsewhere: if the user is now logged in and was
        // last on index.jsp, reload with the signature.
        if (UserInfoCommon.getInstance().isLogined() && loadedUrl != null && loadedUrl.contains("index.jsp")) {
            loadUrlWithAuth(url);
        }
    }

    /**
     * Needs webView set by initPageView; enables JavaScript, DOM storage and zoom, then installs
     * the two clients that handle progress, login links and alerts.
     */
    private void initWebView() {
        // 获取原UserAgent
        String userAgent = webView.getSettings().getUserAgentString();
        // 设置我们自己的后缀
        webView.getSettings().setUserAgentString(userAgent + WebViewActivity.userAgentSuffix);
        Logger2.error("WebView UA"+userAgent + WebViewActivity.userAgentSuffix);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(1);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);

        // Any reflection failure is ignored, leaving the zoom buttons shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 通过反射隐藏缩放按钮，失败时忽略
            try {
                WebSettings settings = webView.getSettings();
                Method m = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", boolean.class);
                m.invoke(settings, false);
            } catch (Exception e) {

            }
        }
        webView.setWebViewClient(new OneScoreWebViewClient(this));
        webView.setWebChromeClient(new OneScoreChromeClient(this));
    }

    /**
     * 从url字符串中提取参数值
     */
    final String extractParam(String url, String key) {
        //获取结果
        String value = url.substring(url.indexOf(key) + key.length() + 1);
        // Returns everything after the first key and one more character, e.g.
        // "x/login.do?gURL=/a.jsp?b=1" with "gURL" gives "/a.jsp?b=1", so later parameters stay in
        // the value.
        return value;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        setRefreshVisible(true);
        getSupportActionBar().setTitle(R.string.yijifen_title);
        getSupportActionBar().getBackButton().setResId(R.drawable.title_bar_ic_close);

        // Closed by OneScoreWebViewClient on page finish or error.
        dialogTools.showProgress();
        webView = (WebView) findViewById(R.id.webview);

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_webview;
    }


    /**
     * Goes back in web history if possible and returns whether it did, so onBackPressed leaves the
     * activity only when there is nothing to go back to.
     */
    public boolean initMenuPopup() {
        boolean bHandleBackKey = false;
        if (webView.canGoBack()) {
            webView.goBack();
            bHandleBackKey = true;
        }

        return bHandleBackKey;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        }
    }

    @Override
    public void onTitleBarBackPressed() {
        // Closes the activity outright, unlike the back key, which walks web history first.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!initMenuPopup()) {
            super.onBackPressed();
        }
    }
}

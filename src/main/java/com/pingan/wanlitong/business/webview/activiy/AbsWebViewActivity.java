/*
 * Base screen that prepares a WebView for hybrid pages and handles its back navigation and
 * refresh. A subclass calls setupWebView once it has its WebView. That call first puts the title
 * bar into a loading state, then sets the web settings, the user agent, the JavaScript bridge
 * objects and the download, page and chrome clients. The system back key steps through the web
 * view's history before leaving the screen. The title bar's back button closes the screen
 * directly. onActivityResult lets the parent handle login and scan results, then hands a picked
 * file's URI to fileChooserCallback when one is pending.
 */
package com.pingan.wanlitong.business.webview.activiy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.Method.WebSocket.WebSocketFactory;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;

import java.lang.reflect.Method;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("unused")
public abstract class AbsWebViewActivity extends AbsWltHybirdWebViewActivity {
    /**
     * Appended to the WebView's default user agent in configureWebView, so it ends the User-Agent
     * header of the page's requests. It is public and static, so a change affects every screen
     * configured after it.
     */
    public static String userAgentSuffix = "; wanlitong_android_5.2.0";
    /**
     * Request code that onActivityResult compares against to recognise the file chooser's result.
     */
    private final int fileChooserRequestCode = 7673;
    /**
     * Pending chooser callback. It is cleared after one delivery, so a second result with the same
     * code is ignored.
     */
    private ValueCallback fileChooserCallback;
    /**
     * Set through setCallbackName; WebViewActivity stores its channelId extra here.
     */
    String callbackName;

    /**
     * Empty or null titles are ignored, so the current title, such as the loading text set by
     * initTitleBar, stays.
     */
    protected void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    public AbsWebViewActivity() {
        super();
    }

    /**
     * Call once the WebView exists and before a page is loaded. The title bar is reset first, then
     * the web view is configured.
     */
    protected void setupWebView(final WebView webView) {
        initTitleBar();
        configureWebView(webView);
    }

    private void initTitleBar() {
        setRefreshVisible(true);
        getSupportActionBar().setTitle(R.string.loading);
        getSupportActionBar().getBackButton().setResId(R.drawable.title_bar_ic_close);
    }

    /**
     * The user agent is read and then extended, so each call appends the suffix to whatever the
     * settings hold at that moment. Calling this twice on one WebView gives the suffix twice.
     */
    private void configureWebView(final WebView webView) {
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + userAgentSuffix);
        Logger2.error("WebView UA:" + userAgent + userAgentSuffix);
        // JavaScript must be on for the scripts that runJs and notifyLoginSuccess send into the
        // page.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);

        // 缩放操作
        webView.getSettings().setUseWideViewPort(true);
        // 可任意比例缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(1); // 设置初始缩放比例

        // 获取触摸焦点
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
        // setDisplayZoomControls is called by reflection. If the lookup or the call fails, the
        // exception is swallowed and setup continues with the zoom buttons unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method setDisplayZoomControls = WebSettings.class.getDeclaredMethod("setDisplayZoomControls",
                        new Class[]{boolean.class});
                setDisplayZoomControls.invoke(webView.getSettings(), false);// 禁用系统自带的缩放按钮
            } catch (Exception e) {
            }
        }
        // WebSocketFactory is exposed to pages as a JavaScript object only on API levels 17 and
        // 18.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.addJavascriptInterface(new WebSocketFactory(webView), "WebSocketFactory");
        }
        // Below API 17, the built-in searchBoxJavaBridge_ object is removed from the page's
        // JavaScript interfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // WebViewActivity later replaces the WebViewClient set here through setupWebViewClient, so
        // whichever is set last handles page events.
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webView.setWebViewClient(new AbsWebViewClient(this, webView));
        webView.setWebChromeClient(new AbsWebChromeClient(this));
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    /**
     * Returns true when a step back in web history was taken, and false when the web view is at
     * its first entry. getWebView must not return null here.
     */
    public boolean goBackIfPossible() {
        if (getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }

        return false;
    }

    /**
     * The null check covers a refresh before the subclass has its WebView. The view is made
     * visible again before the reload.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (getWebView() != null) {
            getWebView().setVisibility(View.VISIBLE);
            getWebView().reload();
        }
    }

    /**
     * The title bar button closes the screen outright and skips web history, unlike the system
     * back key.
     */
    @Override
    public void onTitleBarBackPressed() {
        finish();
    }

    /**
     * The system back key walks back through web history first and leaves the screen only when
     * there is nothing left to go back to.
     */
    @Override
    public void onBackPressed() {
        if (!goBackIfPossible()) {
            super.onBackPressed();
        }
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    /**
     * The parent handles the login and scan codes first. Here only the chooser code is handled: a
     * cancelled result or a missing intent gives the callback null; otherwise it gets the intent's
     * data URI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == fileChooserRequestCode && fileChooserCallback != null) {
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            fileChooserCallback.onReceiveValue(result);
            fileChooserCallback = null;
        }

    }

}

/*
 * Shows the cash payment page whose URL PayActivity gets back from the server. initPageView finds
 * and configures the WebView; process then reads payUrl from the Intent and loads it. process uses
 * the WebView, so it must run after initPageView. Back steps through the WebView's history and,
 * once there is none left, opens the cancel dialog instead of closing.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.Method.WebSocket.WebSocketFactory;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.dialog.PayCancelDialog;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;

import java.lang.reflect.Method;

/**
 * 加载服务器返回的现金支付页面
 */
public class PayCashWebViewActivity extends BaseTitleBarActivity {

    WebView webView;
    private final String jsBridgeName = "gotoNative";

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent i = getIntent();
        if (i != null) {
            String payUrl = i.getStringExtra("payUrl");
            // If the URL is missing or empty, nothing is loaded and the page stays blank.
            if (!TextUtils.isEmpty(payUrl)) {
                webView.loadUrl(payUrl);
            }
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle(R.string.jfqb_pay);
        // The back button in the title bar shows a close icon instead.
        getSupportActionBar().getBackButton().setResId(R.drawable.title_bar_ic_close);
        webView = (WebView) findViewById(R.id.webview);
        initWebSettings();
    }

    @Override
    protected void initPageViewListener() {
    }

    private void initWebSettings() {
        String userAgent = webView.getSettings().getUserAgentString();
        // The shared suffix is appended to the default user agent, so pages can tell they are
        // running inside the app.
        webView.getSettings().setUserAgentString(userAgent + WebViewActivity.userAgentSuffix);
        Logger2.error("WebView UA" + userAgent + WebViewActivity.userAgentSuffix);

        // 设置支持javaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        // 视图中呈现的网页是否包含变焦支持的机制。如果为true，该网页包含一个变焦机制；
        // 如果为false，该网页指使用setInitialScale(int)缩小内容。默认值为false。
        webView.getSettings().setSupportZoom(true);
        // With the wide viewport, an initial scale of 1 percent opens the page zoomed out to its
        // full width, and built-in zoom lets the user zoom in again.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(1);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);

        // setDisplayZoomControls is called through reflection, and any failure is ignored. Pinch
        // zoom stays on while the on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                WebSettings webSetting = webView.getSettings();
                Method m = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", boolean.class);
                m.invoke(webSetting, false);
            } catch (Exception e) {
            }
        }
        // Below KitKat, a WebSocket bridge object is exposed to page scripts under the name
        // WebSocketFactory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            WebSocketFactory mWebSocketFactory = new WebSocketFactory(this.webView);
            webView.addJavascriptInterface(mWebSocketFactory, "WebSocketFactory");
        }
        // 4.2版本以下移除js漏洞
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // 下载器
        webView.setDownloadListener(new WebDownloadListener(PayCashWebViewActivity.this));
        // The WebView client and chrome client receive this activity, so they can act on the page.
        WebViewClientImpl client = new WebViewClientImpl(this);
        webView.setWebViewClient(client);

        // to 支持 html5 特性
        WebChromeClientImpl chrome = new WebChromeClientImpl(this);
        webView.setWebChromeClient(chrome);
    }

    /**
     * Returns true only when a history step was taken, which tells onBackPressed whether to show
     * the cancel dialog.
     */
    public boolean goBackIfPossible() {
        boolean ret = false;
        if (webView.canGoBack()) {
            webView.goBack();
            ret = true;
        }
        return ret;
    }

    /**
     * Back never closes the page directly; when there is no history left it shows PayCancelDialog
     * for PayState's target page.
     */
    @Override
    public void onBackPressed() {
        if (!goBackIfPossible()) {
            new PayCancelDialog(this, R.style.Dialog_Fullscreen, PayState.INSTANCE.getTargetPage()).show();
        }
    }
}

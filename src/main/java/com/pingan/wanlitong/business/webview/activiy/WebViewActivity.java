/*
 * Screen that shows the URL passed in its intent in a WebView. It reads the url and channelId
 * extras, configures the view through setupWebView and installs its own page client. It then loads
 * the URL, except for a shop URL while no user is logged in: in that case it starts the intent
 * RequestParamsBuilder builds and closes itself.
 */
package com.pingan.wanlitong.business.webview.activiy;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * WebView容器Activity
 */
public class WebViewActivity extends AbsWebViewActivity {

    /**
     * Assigned in process; getWebView returns it as it is, including null before then.
     */
    WebView webView;
    String channelId;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void process(final Bundle savedInstanceState) {
        // Without a url extra, the screen shows a short message and closes.
        final String url = getIntent().getStringExtra("url");
        if (url == null) {
            Toast.makeText(this, "URL地址为空", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Logger2.error("WebViewActivity:" + url);
            channelId = getIntent().getStringExtra("channelId");
            setCallbackName(channelId);
            webView = (WebView) findViewById(R.id.webview);
            setupWebView(webView);
            // Must run after setupWebView, which installs its own WebViewClient that this one
            // replaces.
            setupWebViewClient();
            // If buildKeywordIntent returns null, the URL is loaded here like any other page.
            if (WebViewUrlUtils.isTaobaoUrl(url) && !UserInfoCommon.getInstance().isLogined()) {
                Intent intent = RequestParamsBuilder.buildKeywordIntent(this, url, channelId);
                if (intent != null) {
                    startActivity(intent);
                    finish();
                    return;
                } else {
                    webView.loadUrl(url);
                }
            } else {
                webView.loadUrl(url);
            }
        }
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewActivityClient(this));
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

}

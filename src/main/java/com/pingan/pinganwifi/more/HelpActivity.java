/*
 * Shows help pages in a WebView. initComp finds the WebView and the error view. initData turns on
 * JavaScript, loads the URL stored under the help_server config key and installs
 * HelpWebViewClient, which can reach both views through the static getters. onDestroy releases the
 * WebView.
 */
package com.pingan.pinganwifi.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.wifi.ConfigReader;
import com.pingan.wifi.HelpWebViewClient;

/**
 * 帮助
 */
public class HelpActivity extends PAActivity {

    private WebView webView;

    private View loadingErrorView;

    public static View getLoadingErrorView(HelpActivity activity) {
        return activity.loadingErrorView;
    }

    public static WebView getWebView(HelpActivity activity) {
        return activity.webView;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected final void initData() {
        /* 支持JavaScript */
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ConfigReader.get("help_server"));
        webView.setWebViewClient(new HelpWebViewClient(HelpActivity.this));
    }

    @Override
    protected final void initComp() {
        webView = (WebView) findViewById(R.id.help_webView);
        loadingErrorView = findViewById(R.id.loading_error);
    }

    @Override
    protected final void bindListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        setTitle("常见问题");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released when the page is destroyed; nothing may use it afterwards,
        // including through getWebView.
        webView.destroy();
    }
}

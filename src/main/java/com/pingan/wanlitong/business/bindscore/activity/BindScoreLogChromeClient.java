/*
 * Logs alerts raised by pages in webView2 and then falls back to WebView's default alert handling,
 * so they are recorded rather than turned into app dialogs.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.tools.Logger2;

class BindScoreLogChromeClient extends WebChromeClient {
    final BindScoreActivity activity;

    BindScoreLogChromeClient(BindScoreActivity bindScoreActivity) {
        this.activity = bindScoreActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger2.error("onJsAlert:" + message);

        // The base WebChromeClient returns false, leaving the alert to WebView's built-in
        // handling.
        return super.onJsAlert(view, url, message, result);
    }
}

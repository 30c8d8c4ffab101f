/*
 * Watches webView2. Each finished page is reported to the local page in webView1 and counts toward
 * closing the loading dialog, and navigation to the validation callback address is stopped and
 * forwarded to the server as a callback request.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.common.tools.Logger2;

class BindScoreCallbackClient extends WebViewClient {
    final BindScoreActivity activity;

    BindScoreCallbackClient(BindScoreActivity bindScoreActivity) {
        this.activity = bindScoreActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // evaluateJavascript exists only from KitKat onward; on older versions the notice is
        // skipped, but the loaded flag is still set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // escape the url so it stays inside the JS string literal
            String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
            // For example, a url of a'b becomes targetWebviewLoadCompelte('a\'b'); after escaping
            // the backslashes first and then the quotes.
            String js = "targetWebviewLoadCompelte('" + escapedUrl + "');";
            this.activity.webView1.evaluateJavascript(js, null);
            Logger2.error("onPageFinished:" + js);
        }
        this.activity.webView2Loaded = true;
        this.activity.dismissDialogIfReady();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps webView2 from loading this address; the whole URL, query included,
        // goes to the server as validateCallBackUrl.
        if (url.startsWith("http://www.rewardapp.example/myPoint/validateCallBack.do")) {
            this.activity.requestBindCallback(this.activity.scoreType, url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}

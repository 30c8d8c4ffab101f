/*
 * Watches webView1, the local page. Each finished load marks it loaded for the dialog check, and
 * each navigation is offered to the activity's handleHybridUrl first. WebView loads the URL itself
 * only when handleHybridUrl returns false.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BindScorePageClient extends WebViewClient {
    final BindScoreActivity activity;

    BindScorePageClient(BindScoreActivity bindScoreActivity) {
        this.activity = bindScoreActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Set on every finished load of webView1, not only the first one.
        this.activity.webView1Loaded = true;
        this.activity.dismissDialogIfReady();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.activity.handleHybridUrl(this.activity, view, url, "")) {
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

/*
 * Web view client for the cash payment page: it catches a gotoNative URL and hands the flow to the
 * native deal result screen, lets WebViewUrlUtils handle other URLs, and focuses the web view as
 * each page starts.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;

class WebViewClientImpl extends WebViewClient {
    final PayCashWebViewActivity activity;

    WebViewClientImpl(PayCashWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean processed;
        // Any URL containing gotoNative matches, wherever that text appears in the URL.
        if (url.contains("gotoNative")) {
            Intent intent = new Intent(this.activity, DealResultActiviy.class);
            intent.putExtra("orderFlag", PayState.INSTANCE.isPayInProgress());
            this.activity.startActivity(intent);
            processed = true;
        } else {
            processed = WebViewUrlUtils.handleUrl(this.activity, view, url, "", 336);
        }
        // When nothing claims the URL, the base class decides, which lets the WebView load it.
        if (processed) {
            return processed;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Focus is requested before the base call at each page start.
        this.activity.webView.requestFocus();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}

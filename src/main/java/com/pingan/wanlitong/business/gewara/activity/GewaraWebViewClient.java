/*
 * Sends WebView navigation and loading-dialog state back to the owning GewaraWebViewActivity. If
 * WebViewUrlUtils.getTbChannel turns a URL into a channel, the client only updates
 * activity.channelId and does not load that URL. Other URLs go to the activity's handleHybridUrl
 * with the current channel and load normally only when it declines them. Page start shows the
 * loading dialog, and page finish or a load error dismisses it.
 */
package com.pingan.wanlitong.business.gewara.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;

class GewaraWebViewClient extends WebViewClient {
    final GewaraWebViewActivity activity;

    GewaraWebViewClient(GewaraWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dialogTools.dismissLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String channel = WebViewUrlUtils.getTbChannel(activity, url);
        boolean result = !TextUtils.isEmpty(channel);
        // Returning true tells the WebView not to load the URL itself. The default super
        // implementation returns false, so the WebView then loads it.
        if (result) {
            activity.channelId = channel;
        } else if (!activity.handleHybridUrl(activity, view, url, activity.channelId)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.webView.requestFocus();
        activity.dialogTools.showLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dialogTools.dismissLoading();
    }
}

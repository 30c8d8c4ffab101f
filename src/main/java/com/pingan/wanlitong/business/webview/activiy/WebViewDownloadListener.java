package com.pingan.wanlitong.business.webview.activiy;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download that a page starts goes to the system (the browser or the app that takes the link).
 */
class WebViewDownloadListener implements DownloadListener {

    final AbsWebViewActivity activity;

    WebViewDownloadListener(AbsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

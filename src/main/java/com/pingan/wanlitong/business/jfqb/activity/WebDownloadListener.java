package com.pingan.wanlitong.business.jfqb.activity;

import android.webkit.DownloadListener;

/**
 * Downloads the cashier page offers are not started; the page stays as it is.
 */
class WebDownloadListener implements DownloadListener {
    final PayCashWebViewActivity activity;

    WebDownloadListener(PayCashWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}

/*
 * Does nothing when a download is requested, so no file the page offers is fetched and no other
 * app is opened for it.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.webkit.DownloadListener;

/**
 * Downloads the binding callback page offers are not started.
 */
class BindScoreCallbackDownloadListener implements DownloadListener {
    final BindScoreActivity activity;

    BindScoreCallbackDownloadListener(BindScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}

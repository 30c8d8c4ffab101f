/*
 * Does nothing when a download is requested, so no file the binding page offers is fetched and no
 * other app is opened for it.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.webkit.DownloadListener;

/**
 * Downloads the binding page offers are not started.
 */
class BindScorePageDownloadListener implements DownloadListener {
    final BindScoreActivity activity;

    BindScorePageDownloadListener(BindScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}

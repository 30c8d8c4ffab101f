/*
 * Download listener set on the card verification web view; it keeps the activity it was built with
 * and takes no action when a download starts.
 */
package com.pingan.wanlitong.business.home.activity;

import android.webkit.DownloadListener;

class CardVerifyDownloadListener implements DownloadListener {

    final CreditCardVerificationActivity activity;

    CardVerifyDownloadListener(CreditCardVerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }
}

/*
 * Ignores every download that a page in TaobaoWebViewActivity starts, because onDownloadStart is
 * empty: no file is fetched and no other app opens.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.webkit.DownloadListener;

/**
 * Downloads the Taobao page offers are not started.
 */
class TaobaoDownloadListener implements DownloadListener {
    final TaobaoWebViewActivity activity;

    TaobaoDownloadListener(TaobaoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}

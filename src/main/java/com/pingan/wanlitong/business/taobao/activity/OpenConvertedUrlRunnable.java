/*
 * Loads a converted item URL into the WebView when run, reaching it through the parent
 * ConvertItemCallback's activity.
 */
package com.pingan.wanlitong.business.taobao.activity;

class OpenConvertedUrlRunnable implements Runnable {
    private final String url;
    final ConvertItemCallback parent;

    OpenConvertedUrlRunnable(ConvertItemCallback parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    public void run() {
        this.parent.activity.webView.loadUrl(this.url);
    }
}

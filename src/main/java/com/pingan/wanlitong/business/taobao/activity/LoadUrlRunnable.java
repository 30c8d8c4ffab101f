/*
 * Loads one fixed URL into the activity's WebView when run, so the load can be posted as a task.
 */
package com.pingan.wanlitong.business.taobao.activity;

class LoadUrlRunnable implements Runnable {
    final TaobaoWebViewActivity activity;
    private final String url;

    LoadUrlRunnable(TaobaoWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        this.activity.webView.loadUrl(this.url);
    }
}

/*
 * Loads the page through the plain WebView path without local replacement; the timer starts first
 * so it covers the load, then completion is reported with code 1.
 */
package com.pingan.core.manifest;

/**
 * 不替换本地资源，使用原生webview加载页面
 */
class UpdateRunnable implements Runnable {

    final ManifestWebView webView;

    UpdateRunnable(ManifestWebView owner) {
        this.webView = owner;
    }

    @Override
    public void run() {
    	// 启动加载超时计时
        webView.setTimeOut();
        webView.loadUrlSuper(webView.mUrl);
        webView.onLoadingFinish(1,
                "不替换本地资源,使用原生webview加载页面", webView.mUrl,null);
    }

}

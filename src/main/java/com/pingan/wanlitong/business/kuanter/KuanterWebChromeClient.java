/*
 * Chrome client for KuanterActivity's WebView. Both overrides only call the WebChromeClient
 * defaults, so JavaScript alerts and progress updates behave as they would without them.
 */
package com.pingan.wanlitong.business.kuanter;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class KuanterWebChromeClient extends WebChromeClient {
	 final KuanterActivity activity ;
	 KuanterWebChromeClient(KuanterActivity activity) {
		 this.activity = activity ;
	 }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}

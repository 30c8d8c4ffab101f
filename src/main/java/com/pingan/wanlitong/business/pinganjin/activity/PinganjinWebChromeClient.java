/*
 * Passes JavaScript alerts and progress updates straight to WebChromeClient's default handling, so
 * this class adds no dialog or progress display of its own.
 */
package com.pingan.wanlitong.business.pinganjin.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PinganjinWebChromeClient extends WebChromeClient {

	final PinganjinWebViewActivity activity;

	PinganjinWebChromeClient(PinganjinWebViewActivity activity) {
		this.activity = activity;
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}

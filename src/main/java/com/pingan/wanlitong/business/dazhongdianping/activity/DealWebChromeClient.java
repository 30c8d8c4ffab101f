/*
 * WebChromeClient for the deal page that keeps a DianpingDealActivity reference. Both overrides
 * pass straight to the platform defaults, so alerts and progress behave as in a plain
 * WebChromeClient.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DealWebChromeClient extends WebChromeClient {

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	DealWebChromeClient(DianpingDealActivity activity) {
		this.activity = activity;
	}

	final DianpingDealActivity activity;
}

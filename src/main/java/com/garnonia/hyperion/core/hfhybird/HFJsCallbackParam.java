package com.garnonia.hyperion.core.hfhybird;

import android.webkit.WebView;

public class HFJsCallbackParam {

	private String mSuccessCallback = null;
	private String mFailCallback = null;
	// the web view whose page made the call; its result runs there alone (null: every HFWebView)
	WebView mWebView = null;

	public HFJsCallbackParam(String successCallback, String failCallback) {
		this.mSuccessCallback = successCallback;
		this.mFailCallback = failCallback;
	}

	public String getSuccessCallback() {
		return mSuccessCallback;
	}

	public String getFailCallback() {
		return mFailCallback;
	}

}

/*
 * Drives a loading dialog on the owning AbsWebViewActivity: shown when a page starts, dismissed
 * when it finishes or fails. Also routes URL loads: a URL yielding a channel value updates the
 * activity's callbackName, hybrid URLs go to the activity's handler, and the rest load normally.
 */
package com.pingan.wanlitong.business.webview.activiy;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;

/**
 * WebView的客户端
 * 
 *
 */
class AbsWebViewClient extends WebViewClient{

	final AbsWebViewActivity activity;
	final WebView webView;
	
	AbsWebViewClient(AbsWebViewActivity absWebViewActivity, WebView wv) {
		super();
		this.activity = absWebViewActivity;
		this.webView = wv;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dialogTools.dismissLoading();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String ch = WebViewUrlUtils.getTbChannel(activity, url);
		// A non-empty channel is only recorded and the load is consumed, with handleHybridUrl not
		// consulted for that URL. The stored callbackName is then passed to handleHybridUrl on
		// later URLs.
		if (!TextUtils.isEmpty(ch)) {
			activity.callbackName = ch;
		} 
		else {
			if (activity.handleHybridUrl(activity,view, url, activity.callbackName)) {

			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
		// Reached for channel URLs and for URLs handleHybridUrl accepted; true stops the WebView
		// from loading them itself.
		return true;

	
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		webView.requestFocus();
		activity.dialogTools.showLoading();
	}
	@Override
	public void onReceivedError(WebView view,
			int errorCode, String description, String failingUrl) {
		activity.dialogTools.dismissLoading();
	}
}

/*
 * Follows the same loading and routing flow as AbsWebViewClient but is bound to WebViewActivity. A
 * URL yielding a non-empty channel sets channelId and is consumed, handleHybridUrl may consume
 * others using the current channelId, and the remaining URLs fall to default WebViewClient
 * behaviour.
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
class WebViewActivityClient extends WebViewClient{

	final WebViewActivity activity;
	
	WebViewActivityClient(WebViewActivity absWebViewActivity) {
		super();
		this.activity = absWebViewActivity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dialogTools.dismissLoading();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String ch = WebViewUrlUtils.getTbChannel(activity, url);
		if (!TextUtils.isEmpty(ch)) {
			activity.channelId = ch;
		} 
		else {
			if (activity.handleHybridUrl(activity,view, url, activity.channelId)) {

			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
		// True means the WebView does not load the URL itself; it is reached for channel URLs and
		// for those handleHybridUrl accepted.
		return true;

	
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.webView.requestFocus();
		activity.dialogTools.showLoading();
	}
	@Override
	public void onReceivedError(WebView view,
			int errorCode, String description, String failingUrl) {
		activity.dialogTools.dismissLoading();
	}
	
}

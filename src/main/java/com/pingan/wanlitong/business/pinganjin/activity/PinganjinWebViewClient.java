package com.pingan.wanlitong.business.pinganjin.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;

class PinganjinWebViewClient extends WebViewClient {

	final PinganjinWebViewActivity activity;

	PinganjinWebViewClient(PinganjinWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if (TextUtils.equals(uri.getScheme(), "wlt") && TextUtils.equals(uri.getAuthority(), "gotonative")) {
			// 用于支付的H5
			boolean ret = WebViewUrlUtils.isAppPage(view) && activity.parsePayUri(uri);
			if (ret){
				activity.initMenuPopup();
			}
		} else {
			if(!WebViewUrlUtils.handleUrl(activity, view, url, activity.currentUrl, 336)) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
		// gotonative links are consumed even when parsing fails, so they never load.
		return true;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	public void onPageFinished(WebView view, String url) {
		activity.dialogTools.dismissProgressDialog();
		activity.updateTitle();
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Any load error, on any frame, shows the connection-failure tip.
		activity.dialogTools.showTipDialog(activity.getString(R.string.network_error_connect_failed), activity, false);
	}
}

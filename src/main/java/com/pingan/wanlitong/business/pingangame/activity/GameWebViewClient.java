package com.pingan.wanlitong.business.pingangame.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.SoftwareService;
import com.pingan.wanlitong.common.UserInfoCommon;

class GameWebViewClient extends WebViewClient {

	final BaseWebGameActivity activity;

	GameWebViewClient(BaseWebGameActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.webView.requestFocus();
		activity.updateTitle();
		activity.dialogTools.dismissProgressDialog();
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.webView.requestFocus();
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if ("kuailelu".equals(activity.channelId)) {
			activity.dialogTools.showTipDialog("哎~母鸡正在下蛋呢~请稍后再来玩吧~", activity, true);
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = true;

		if (url.startsWith("native://login")) {
			// A logged-in user gets requestSecretInfo at once; otherwise the login flow starts.
			if (UserInfoCommon.getInstance().isLogined()) {
				activity.requestSecretInfo();
			} else {
				activity.startLogin();
			}
		} else if (url.startsWith("native://goback")) {
			activity.onExit();
			activity.finish();
		} else if (url.endsWith(".apk")) {
			Intent mainIntent = new Intent();
			mainIntent.setClass(activity, SoftwareService.class);
			mainIntent.putExtra("sourceClass", BaseWebGameActivity.class);
			mainIntent.putExtra("name", "");
			mainIntent.putExtra("url", url);
			mainIntent.putExtra("imgurl", "");
			activity.startService(mainIntent);
		} else {
			// download
			try {
				Uri uri = Uri.parse(url);
				if (uri.getScheme().equals("native") && uri.getHost().equals("download")) {
					String name = uri.getQueryParameter("name");
					String gameUrl = uri.getQueryParameter("url");
					String iconUrl = uri.getQueryParameter("iconUrl");

					Intent mainIntent = new Intent();
					mainIntent.setClass(activity, SoftwareService.class);
					mainIntent.putExtra("sourceClass", BaseWebGameActivity.class);
					mainIntent.putExtra("name", name);
					mainIntent.putExtra("url", gameUrl);
					mainIntent.putExtra("imgurl", iconUrl);
					activity.startService(mainIntent);
					return true;
				}
			} catch (Exception e) {
			}

			// Any URL not matched above ends up here, including a native URL with another host,
			// and the result decides whether WebView still loads it.
			ret = WebViewUrlUtils.handleUrl(activity, view, url, activity.channelId, 336);
		}
		return ret;
	}
}

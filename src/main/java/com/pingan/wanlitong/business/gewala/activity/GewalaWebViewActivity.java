/*
 * Web view screen that loads a URL built by GewalaUrlUtil, only for a logged-in user. process
 * first closes the screen for users who are not logged in. It then records the channel id from the
 * intent and prepares the web view and its client. Finally it either hands off to a login activity
 * when the URL is a login page, or loads the URL.
 */
package com.pingan.wanlitong.business.gewala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gewala.util.GewalaUrlUtil;
import com.pingan.wanlitong.business.webview.activiy.AbsWebViewActivity;
import com.pingan.wanlitong.business.webview.util.WebViewUrlUtil;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.RequestParams;

public class GewalaWebViewActivity extends AbsWebViewActivity {
	WebView webView;

	String channelId;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_webview;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The return stops any further setup on a screen that is already finishing.
		if (!UserInfoCommon.getInstance().isLogined()) {
			finish();
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}

		String url = GewalaUrlUtil.getUrl(this);
		LogUtils.log("WebViewActivity:" + url);
		channelId = getIntent().getStringExtra("channelId");

		setChannelId(channelId);

		// The view is set up and given its client before loadUrl, so the first load already goes
		// through GewalaWebViewClient.
		webView = (WebView) findViewById(R.id.webview);
		initWebView(webView);

		setupWebViewClient();

		// 检测是否是h5的登入页
		if (WebViewUrlUtil.isLoginUrl(url) && !UserInfoCommon.getInstance().isLogined()) {
			// 获取到登入页的Intent
			Intent intent = RequestParams.getLoginIntent(this, url, channelId);
			// When no login intent is returned, control falls through and the URL loads in this
			// screen.
			if (intent != null) {
				startActivity(intent);
				finish();
				return;
			}
		}

		webView.loadUrl(url);
	}

	private void setupWebViewClient() {
		webView.setWebViewClient(new GewalaWebViewClient(this));
	}

	@Override
	protected WebView getWebView() {
		return webView;
	}

}

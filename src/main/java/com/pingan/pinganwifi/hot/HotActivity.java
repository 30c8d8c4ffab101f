/*
 * Shows a recommended-apps web page whose address is read from ConfigReader under hot_app_url.
 * initComp finds the views and installs the WebView client, chrome client and download listener,
 * each given this activity. The static getters let those classes reach the private web view, error
 * view, progress bar and handler. initData loads the URL, so it depends on initComp having created
 * the web view. Back presses walk the web history before leaving the screen.
 */
package com.pingan.pinganwifi.hot;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.HotDownloadListener;
import com.pingan.wifi.HotChromeClient;
import com.pingan.wifi.HotWebViewClient;
import com.pingan.wifi.ConfigReader;
import com.pingan.wifi.AppUtils;

public class HotActivity extends PAActivity {
	private WebView webView;
	private View loadingErrorView;
	private ProgressBar progressBar;
	private Handler handler = new Handler();

	public static View getLoadingErrorView(HotActivity activity) {
		return activity.loadingErrorView;
	}

	public static WebView getWebView(HotActivity activity) {
		return activity.webView;
	}

	public static ProgressBar getProgressBar(HotActivity activity) {
		return activity.progressBar;
	}

	public static Handler getHandler(HotActivity activity) {
		return activity.handler;
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	protected final void initComp() {
		webView               = (WebView) findViewById(R.id.protocol_webView);
		loadingErrorView      = findViewById(R.id.loading_error);
		progressBar           = (ProgressBar) findViewById(R.id.protocol_progressBar);
		// 移除系统默认注入的JS接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new HotWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new HotChromeClient(this, (byte) 0));
		webView.setDownloadListener(new HotDownloadListener(this, (byte) 0));
	}

	@Override
	protected final void initData() {
		webView.loadUrl(ConfigReader.get("hot_app_url"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		setTitle("热门应用推荐");
	}

	@Override
	public void onBackPressed() {
		// Only a visible web view that has history consumes the back press; in every other case
		// the activity handles it normally.
		if (webView.getVisibility() == View.VISIBLE) {
			if (webView.canGoBack()) {
				webView.goBack();
				return;
			}
		}
		super.onBackPressed();
	}

	public final void reportTalkData(String talkDataInfo) {
		Logger2.debug("talkdata " + talkDataInfo);
		// Logged, then sent as a tracking event under the 推荐应用 category with the given string as
		// its label.
		AppUtils.trackEvent(this, "推荐应用", talkDataInfo, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroyed as the activity goes away so the WebView releases its resources; no WebView
		// call may follow this.
		webView.destroy();
	}

}

/*
 * Builds a JavaScript-enabled WebView that delivers native results back to the page. Every
 * constructor runs initWebView, which applies the settings, installs an HFWebChromeClient and
 * registers the view on the default EventBus. onEventMainThread receives HFHybridEvent, builds a
 * javascript: URL from its callback names and result, and loads it. destroy() unregisters the view
 * before tearing it down.
 */
package com.garnonia.hyperion.core.hfhybird;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.core.manifest.ManifestWebView;

/**
 * 支持JS回调功能的Webview控件
 */
public class HFWebView extends ManifestWebView {

	private static final String TAG = "HFWebView";

	private WebSettings mWebSettings;

	public HFWebView(Context context) {
		super(context);
		initWebView();
	}

	public HFWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView();
	}

	public HFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initWebView();
	}

	@SuppressLint("NewApi")
	public HFWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		initWebView();
	}

	public void setHFWebViewUserAgent(String userAgent) {
		// Appends to the current user agent string, so calling this twice with the same suffix
		// leaves that suffix in the string twice.
		mWebSettings.setUserAgentString(getSettings().getUserAgentString() + userAgent);
	}

	public void setHFWebViewClient(WebViewClient webViewClient) {
		this.setWebViewClient(webViewClient);
	}

	public void onEventMainThread(HFHybridEvent event) {
		final String TAG_SUCCESS = "javascript:";
		// An event with no target web view runs in every registered HFWebView. An event with a
		// target runs only in the view it names.
		if (null != event && (event.getJsParam().mWebView == null || event.getJsParam().mWebView == this)) {
			int status = event.getStatus();
			String jsCallBack = "";
			switch (status) {
			case 1001:
				// The callback name and the result are joined with no separator. So the result
				// text must complete the call expression: callback "onOk" with result "({})" gives
				// javascript:onOk({}).
				jsCallBack = TAG_SUCCESS + event.getJsParam().getSuccessCallback() + event.getReturnJson();
				break;
			case 1002:
				jsCallBack = TAG_SUCCESS + event.getJsParam().getFailCallback() + event.getReturnJson();
				break;
			case 1003:
				// Status 1003 loads the result string as it stands, so it must already be a
				// complete URL or javascript: string.
				jsCallBack = event.getReturnJson();
				break;
			default:
				break;
			}

			HFLogger.i(TAG, jsCallBack);
			this.loadUrl(jsCallBack);

		}
	}

	@Override
	public void destroy() {
		// Unregistering first stops the bus from delivering events to a destroyed view.
		EventBus.getDefault().unregister(this);
		super.destroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mWebSettings = this.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		// 修改缓存模式为不使用缓存
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 关闭Html5 的cache
		mWebSettings.setAppCacheEnabled(false);
		// 打开DOM存储
		mWebSettings.setDomStorageEnabled(true);
		// 关闭插件
		mWebSettings.setPluginState(WebSettings.PluginState.OFF);
		// 关闭文件访问权限
		mWebSettings.setAllowFileAccess(false);
		// 关闭自动获取位置信息.
		mWebSettings.setGeolocationEnabled(false);
		
		// Each view gets its own chrome client, so the injection flags are tracked per view.
		setWebChromeClient(new HFWebChromeClient());
		HFNativeFunManager.initInjectedNatvieFunToJS();
		fixLoopHole();
		// Registration comes last, after the settings and the chrome client are in place.
		EventBus.getDefault().register(this);
	}

	// 移除系统默认注入的JS接口
	private void fixLoopHole() {
		// removeJavascriptInterface exists only from API 11, so older devices skip these calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.removeJavascriptInterface("accessibility");
			this.removeJavascriptInterface("accessibilityTraversal");
			this.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}

}

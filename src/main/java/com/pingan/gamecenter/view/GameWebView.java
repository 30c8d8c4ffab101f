package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.js.JsConstants;
import com.pingan.gamecenter.js.JsInterface;

/**
 * 游戏中心的WebView: 注册PAG_JS接口, 记录页面是否加载完成或出错, 调用页面的js方法
 */
public class GameWebView extends WebView {

	public interface OnPageFinishedListener {
		void onPageFinished();
	}

	private boolean pageFinished;
	private boolean error;
	private OnPageFinishedListener onPageFinishedListener;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public GameWebView(Activity activity) {
		super(activity);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		JsInterface jsInterface = new GameCenterJavaScriptInterface(activity, this);
		addJavascriptInterface(jsInterface, jsInterface.getInterfaceName());
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pageFinished = false;
				error = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				error = true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pageFinished = true;
				executeJs(JsConstants.EVENT_ON_PAGE_FINISHED);
				if (onPageFinishedListener != null) {
					onPageFinishedListener.onPageFinished();
				}
			}
		});
	}

	public boolean isPageFinished() {
		return pageFinished;
	}

	public boolean hasError() {
		return error;
	}

	public void setOnPageFinishedListener(OnPageFinishedListener listener) {
		onPageFinishedListener = listener;
	}

	/** 调用页面的js方法, 参数原样(已是js表达式, 如json)传入 */
	public void executeJs(String function, String... args) {
		StringBuilder js = new StringBuilder("javascript:").append(function).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				js.append(',');
			}
			js.append(args[i]);
		}
		loadUrl(js.append(')').toString());
	}
}

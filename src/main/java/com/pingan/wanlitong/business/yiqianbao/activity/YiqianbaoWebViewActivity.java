package com.pingan.wanlitong.business.yiqianbao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.common.tools.LogsPrinter;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

public class YiqianbaoWebViewActivity extends BaseTitleBarActivity {
	private WebView webView;
	/**
	 * Static, so the URL passes through the class rather than the Intent. The last caller's value
	 * wins and stays after the activity closes.
	 */
	private static String url;

	private final String BIND_SUCCESS = "ewap://onewallet/account/binding_success";
	private final String BIND_FAILED_PREFIX = "ewap://onewallet/account/binding_fail";

	/**
	 * Both starters have identical bodies and differ only by name.
	 */
	public static void startActivityForBind(Context context, String url) {
		YiqianbaoWebViewActivity.url = url;
		Intent intent = new Intent(context, YiqianbaoWebViewActivity.class);
		context.startActivity(intent);
	}

	public static void startActivityForScore(Context context, String url) {
		YiqianbaoWebViewActivity.url = url;
		Intent intent = new Intent(context, YiqianbaoWebViewActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// A null or empty URL loads nothing and shows no loading dialog.
		if (!TextUtils.isEmpty(url)) {
			// Dismissed in onPageFinished.
			dialogTools.showModelessLoadingDialog();
			LogsPrinter.debugError("yiqianbao url:", url);
			webView.loadUrl(url);
		}
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("壹钱包");
		// webView must be assigned here before process calls loadUrl on it.
		webView = (WebView) findViewById(R.id.webview);
		initWebView();
	}

	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// WebView去掉放大缩小控件
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Called by reflection because setDisplayZoomControls exists only from Honeycomb
				// on. Any failure is ignored and the zoom controls simply stay.
				Method m1 = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", new Class[] { boolean.class });
				m1.invoke(webView.getSettings(), false);
			} catch (Exception e) {
			}
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the URL, so both ewap branches are
				// consumed and only a dialog appears.
				boolean result = true;
				if (url.startsWith(BIND_SUCCESS)) {
					dialogTools.showOneButtonAlertDialog(getString(R.string.yiqianbao_bind_success),
							YiqianbaoWebViewActivity.this, "确定", true);
				} else if (url.startsWith(BIND_FAILED_PREFIX)) {
					String errorMsg = null;
					int startPos = -1;
					String prefix = "errorMsg=";
					// Everything after "errorMsg=" is decoded, including any later parameters. For
					// example, "...binding_fail?errorMsg=card%20expired" yields "card expired".
					startPos = url.indexOf(prefix);
					if (startPos != -1) {
						try {
							errorMsg = URLDecoder.decode(url.substring(startPos + prefix.length()), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						// A failure redirect with no message falls back to the generic
						// connection-failed text.
						errorMsg = getString(R.string.network_error_connect_failed);
					}
					dialogTools.showOneButtonAlertDialog(errorMsg, YiqianbaoWebViewActivity.this, "确定", true);
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dialogTools.dismissLoadingdialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed),
						YiqianbaoWebViewActivity.this, false);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling halts the load on any certificate error, so no page is shown for that
				// URL.
				handler.cancel();
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_yiqianbao_webview;
	}
}

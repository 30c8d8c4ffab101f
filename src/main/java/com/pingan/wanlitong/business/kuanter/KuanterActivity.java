/*
 * Hosts a WebView for a partner web service in a mode chosen by the "type" extra. Type 1, the
 * default, opens the partner's shop page with member id, city and token in the query. Type 2,
 * started through launch, opens the pay server URL with signed order parameters.
 * KuanterWebViewClient hides the loading dialog when a page finishes and may start a login with
 * request code 336, after which onActivityResult notifies the page. Back steps through WebView
 * history first, while the title-bar button finishes at once.
 */
package com.pingan.wanlitong.business.kuanter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.helper.SignUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 宽途洗车
 */
public class KuanterActivity extends BaseNavigateActivity {

	/** webview */
	private WebView webView;

	/**
	 * The order fields are filled only in type 2, from the extras set by launch.
	 */
	private String merchantCode;
	private String orderId;
	private String orderAmt;
	private String sysTxnId;
	private String channelCode;
	/**
	 * Used in the shop URL; starts at a default and is overwritten by KuanterLocationListener when
	 * a location arrives.
	 */
	String city = "上海市";
	/**
	 * Order amount times 100: for example "12.34" becomes 1234.0. It stays 0 when orderAmt is
	 * empty.
	 */
	double amount = 0;

	/**
	 * Starts the activity in type 2; each argument travels as an extra that process reads back.
	 */
	public static void launch(Context context, String orderId, String orderAmt, String sysTxnId, String channelCode,
			String merchantCode) {
		Intent intent = new Intent(context, KuanterActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderAmt", orderAmt);
		intent.putExtra("sysTxnId", sysTxnId);
		intent.putExtra("channelCode", channelCode);
		intent.putExtra("merchantCode", merchantCode);
		context.startActivity(intent);
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		setRefreshVisible(true);
		getSupportActionBar().getBackButton().setResId(R.drawable.title_bar_ic_close);

		webView = (WebView) findViewById(R.id.webview);
		initWebView();
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
	}

	@Override
	protected void process(Bundle bundle) {
		Intent intent = getIntent();
		String url = "";

		if (intent != null) {
			// Defaults to 1 when the extra is missing. Any value other than 1 or 2 leaves url
			// empty, and "" is loaded.
			int a = intent.getIntExtra("type", 1);
			if (a == 1) {
				getSupportActionBar().setTitle("宽途洗车");
				// The listener writes city whenever a location arrives. The URL below uses
				// whatever city holds at this moment, so a later result does not change the page
				// already built.
				BaiduLocationManager.INSTANCE.getLocation(new KuanterLocationListener(this));
				StringBuffer urlBuffer = new StringBuffer(CommonUrl.KUANTU.getUrl());
				urlBuffer.append("?from=wanlitong").append("&uid=");
				// When not logged in, uid (and token below) are appended with empty values, so the
				// parameter names still appear in the query.
				if (UserInfoCommon.getInstance().isLogined()) {
					urlBuffer.append(userBean.memberId);
				}

				// Falls back to the default city when the location gave a null or empty city, or
				// the literal text "null".
				if (TextUtils.isEmpty(city) || TextUtils.equals("null", city)) {
					city = "上海市";
				}
				urlBuffer.append("&to=shop/init?cityName=" + city);
				urlBuffer.append("&token=");
				if (UserInfoCommon.getInstance().isLogined()) {
					urlBuffer.append(userBean.token);
				}
				url = urlBuffer.toString();
			} else if (a == 2) {
				orderAmt = intent.getStringExtra("orderAmt");
				orderId = intent.getStringExtra("orderId");
				sysTxnId = intent.getStringExtra("sysTxnId");
				merchantCode = intent.getStringExtra("merchantCode");
				channelCode = intent.getStringExtra("channelCode");

				// A null or empty orderAmt leaves amount at 0; a non-numeric one makes
				// Double.valueOf throw.
				if (!TextUtils.isEmpty(orderAmt)) {
					Double w = Double.valueOf(orderAmt);
					// Rounding avoids truncation error: "0.29" * 100 is 28.999999999999996 as a
					// double, which rounds to 29 instead of casting down to 28.
					amount = Math.round(w * 100);
				}

				StringBuffer urlBuffer = new StringBuffer(ServerUrl.PAY.getUrl());

				// This map and the query built below carry the same ten parameters. The sign is
				// computed over the map, so any change to one list has to be made to the other.
				Map<String, String> params = new HashMap<String, String>();
				params.put("merId", merchantCode);
				params.put("merUrl", CommonUrl.KUANTU.getUrl());
				params.put("merUserId", userBean.memberId);
				params.put("orderAmt", String.valueOf((int) amount));
				params.put("orderId", orderId);
				params.put("reqId", channelCode);
				params.put("sysTxnId", sysTxnId);
				params.put("patk", userBean.token);
				params.put("authType", "SHA1");
				params.put("source", "kuanter");
				// Signs the map in place; the signature is read back from its "sign" entry on the
				// next line.
				SignUtil.signWithServerKey(params);

				String sign = params.get("sign");
				urlBuffer.append("?merId=" + merchantCode);
				urlBuffer.append("&merUrl=" + CommonUrl.KUANTU.getUrl());
				urlBuffer.append("&merUserId=" + userBean.memberId);
				urlBuffer.append("&orderAmt=" + (int) amount);
				urlBuffer.append("&orderId=" + orderId);
				urlBuffer.append("&reqId=" + channelCode);
				urlBuffer.append("&sysTxnId=" + sysTxnId);
				urlBuffer.append("&patk=" + userBean.token);
				urlBuffer.append("&sign=" + sign);
				urlBuffer.append("&authType=SHA1");
				urlBuffer.append("&source=kuanter");
				url = urlBuffer.toString();
			}
			// Shown for every mode; KuanterWebViewClient.onPageFinished dismisses it.
			dialogTools.showLoadingDialog();
			webView.loadUrl(url);
		}

	}

	/**
	 * <p>
	 * init webView
	 * </p>
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Together with the wide viewport, scale 1 makes the page open zoomed out to its full
		// width.
		webView.setInitialScale(1);
		webView.requestFocus();
		webView.setScrollbarFadingEnabled(true);
		// setDisplayZoomControls is called through reflection and any failure is ignored. Where it
		// succeeds, zoom gestures stay on but the on-screen zoom buttons are hidden.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				WebSettings s = webView.getSettings();
				Method method = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", Boolean.TYPE);
				method.invoke(s, Boolean.valueOf(false));
			} catch (Exception ignored) {
			}
		}

		// Both clients keep a reference to this activity; the WebViewClient uses it for the
		// loading and error dialogs.
		webView.setWebViewClient(new KuanterWebViewClient(this));
		webView.setWebChromeClient(new KuanterWebChromeClient(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 336 is the request code KuanterWebViewClient passes to WebViewUrlUtils.handleUrl. The
		// result code is not checked, so the page is notified on any return from that request.
		if (requestCode == 336) {
			WebViewUrlUtils.notifyLoginSuccess(this, webView);
		}
	}

	/**
	 * Steps back in WebView history; returns true only when it consumed the back press.
	 */
	public boolean initMenuPopup() {
		// back
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_webview;
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
			webView.reload();
		}
	}

	@Override
	public void onTitleBarBackPressed() {
		// The title-bar button finishes at once, without walking the WebView history as the
		// hardware back key does.
		finish();
	}

	@Override
	public void onBackPressed() {
		if (!initMenuPopup()) {
			super.onBackPressed();
		}
	}
}

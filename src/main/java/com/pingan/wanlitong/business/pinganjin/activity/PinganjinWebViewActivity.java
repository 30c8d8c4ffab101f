package com.pingan.wanlitong.business.pinganjin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.alipay.AlipayChecker;
import com.pingan.wanlitong.business.pay.activity.BasePayCashActivity;
import com.pingan.wanlitong.business.pay.activity.WebPayActivity;
import com.pingan.wanlitong.business.pay.bean.PayCashOrderBean;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.newbean.SystemTimeResponse;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PinganjinWebViewActivity extends BasePayCashActivity {

	private WebView webView;

	/**
	 * Payment window in minutes; computeValidity subtracts the minutes elapsed since the order
	 * time from this.
	 */
	private final long validityWindowMinutes = 60;

	String currentUrl;
	/**
	 * Start page URL, read from the "gcp_url" intent extra in process.
	 */
	@SuppressLint("HandlerLeak")
	private String gcpUrl = "";

	/**
	 * Handed to startAlipayPay; it calls notifyPayFinished when a message with what 1 arrives.
	 */
	private final Handler messageHandler = new PayMessageHandler(this);

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// The dialog stays up until PinganjinWebViewClient.onPageFinished dismisses it.
		dialogTools.showProgressDialog();
		Intent intent = getIntent();
		if (intent != null) {
			gcpUrl = intent.getStringExtra("gcp_url");
		}
		webView.loadUrl(gcpUrl);
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		setRefreshVisible(true);
		getSupportActionBar().setTitle(R.string.loading);
		getSupportActionBar().getBackButton().setResId(R.drawable.title_bar_ic_close);
		webView = (WebView) findViewById(R.id.webview);
		// initWebView configures webView, so the view lookup has to come first.
		initWebView();

	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_webview;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK counts as a completed payment. 336 is the number the web
		// view client passes to WebViewUrlUtils.handleUrl, and any result for it tells the page
		// that login succeeded.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			notifyPayFinished();
		} else if (requestCode == 336) {
			WebViewUrlUtils.notifyLoginSuccess(this, webView);
		}
	}

	@Override
	public void deliver(Object object, int index) {
		byte[] bytes = (byte[]) object;
		// The bytes are decoded with the platform default charset, and spaces are put around each
		// tag so text on either side does not run together once Html.fromHtml strips the markup
		// and leaves plain JSON text.
		String stringData = Html.fromHtml(new String(bytes).replace(">", "> ").replace("<", " <")).toString();
		Logger2.error("pinganjinPay:" + stringData);
		// The index picks the handler: 0 is pay status, 1 is order confirm, 2 is web pay and 3 is
		// system time. Other values are only logged.
		if (index == 0) {
			handlePayStatus(stringData);
		} else if (index == 1) {
			handleOrderConfirm(stringData);
		} else if (index == 2) {
			handleWebPayResponse(stringData);
		} else if (index == 3) {
			handleSystemTime(stringData);
		}
	}

	private void initWebView() {
		String ua = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(ua + WebViewActivity.userAgentSuffix);
		Logger2.error("WebView UA" + ua + WebViewActivity.userAgentSuffix);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setInitialScale(1);
		webView.requestFocus();
		webView.setScrollbarFadingEnabled(true);
		// setDisplayZoomControls exists only from Honeycomb on, so it is looked up by reflection,
		// and any failure is ignored, which leaves the zoom buttons visible.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				WebSettings settings = webView.getSettings();
				Method m = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", boolean.class);
				m.invoke(settings, false);
			} catch (Exception e) {
			}
		}

		webView.setWebViewClient(new PinganjinWebViewClient(this));
		webView.setWebChromeClient(new PinganjinWebChromeClient(this));
	}

	/**
	 * Returns true only when h5pay is "alipay" and every numeric field parses, with reqTime parsed
	 * as epoch milliseconds by the log call. Fields are written in order, so a bad value partway
	 * through leaves the earlier fields set and returns false.
	 */
	boolean parsePayUri(Uri uri) {
		Logger2.error("h5 uri:" + uri);
		String h5pay;
		try {
			h5pay = uri.getQueryParameter("h5pay");
			if (TextUtils.equals(h5pay, "alipay")) {
				// The inherited order is created on first use and then reused for later payment
				// links.
				if (payCashOrder == null) {
					payCashOrder = new PayCashOrderBean();
				}
				payCashOrder.setOrderId(uri.getQueryParameter("orderId"));
				payCashOrder.setOrderType(Integer.parseInt(uri.getQueryParameter("orderType")));
				payCashOrder.setProductId(uri.getQueryParameter("productId"));
				payCashOrder.setProductName(uri.getQueryParameter("productName"));
				payCashOrder.setProductNum(Integer.parseInt(uri.getQueryParameter("productNum")));
				payCashOrder.setPayMoney(Double.parseDouble(uri.getQueryParameter("totalFee")));
				// For example, productId P and productNum 3 give "P@3@1".
				payCashOrder.setProductArray(payCashOrder.getProductId() + "@" + payCashOrder.getProductNum() + "@1");
				payCashOrder.setOrderTime(uri.getQueryParameter("reqTime"));
				Logger2.error("orderTime:" + payCashOrder.getOrderTime() + "," + new Date(Long.parseLong(payCashOrder.getOrderTime())));
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Keeps the current title when the page has none, so the loading title stays until a page
	 * gives one.
	 */
	final void updateTitle() {
		String title = webView.getTitle();
		if (!TextUtils.isEmpty(title)) {
			getSupportActionBar().setTitle(title);
		}
	}

	/**
	 * Returns false when there is no history, which lets onBackPressed fall through to the default
	 * behaviour.
	 */
	public boolean goBackInWebView() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * Fields come from "body" when it is present, otherwise from the top level, and JSON that
	 * cannot be parsed is ignored. The retry paths leave the progress dialog open.
	 */
	private void handlePayStatus(String stringData) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(stringData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			JSONObject body = jsonObject.optJSONObject("body");
			if (body != null) {
				jsonObject = body;
			}
			if (jsonObject != null) {
				String statusCode = jsonObject.optString("statusCode");
				String message = jsonObject.optString("message");
				// "0000" with trade_status "1" is treated as already paid: the dialog closes, a
				// toast shows and the page is notified. "0000" with any other trade_status, or
				// "8002", retries payment, and any other code shows the server message.
				if ("0000".equals(statusCode)) {
					String tradeStateStr = jsonObject.optString("trade_status");
					Map<String, String> params = new HashMap<String, String>();
					params.put("trade_status", tradeStateStr);
					if (TextUtils.equals("1", tradeStateStr)) {
						dialogTools.dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "订单已支付完成，请勿重复提交!", Toast.LENGTH_SHORT).show();
						notifyPayFinished();
					} else {
						retryPayment();
					}
				} else if ("8002".equals(statusCode)) {
					retryPayment();
				} else {
					dialogTools.dismissProgressDialog();
					dialogTools.showTipDialog(message, this, false);
				}
			}
		}
	}

	/**
	 * Only "0000" moves on, to fetchCurrentTime, with the progress dialog still open. Other codes
	 * close it and show the message.
	 */
	private void handleOrderConfirm(String stringData) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(stringData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			JSONObject body = jsonObject.optJSONObject("body");
			if (body != null) {
				jsonObject = body;
			}
			if (jsonObject != null) {
				String statusCode = jsonObject.optString("statusCode");
				String message = jsonObject.optString("message");
				if ("0000".equals(statusCode)) {
					fetchCurrentTime();
				} else {
					dialogTools.dismissProgressDialog();
					dialogTools.showTipDialog(message, this, false);
				}
			}
		}
	}

	/**
	 * payCashOrder must already exist here, since out_trade_no is stored on it whatever the
	 * status. On "0000" WebPayActivity opens the returned url.
	 */
	private void handleWebPayResponse(String stringData) {
		dialogTools.dismissProgressDialog();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(stringData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			JSONObject body = jsonObject.optJSONObject("body");
			if (body != null) {
				jsonObject = body;
			}
			if (jsonObject != null) {
				String statusCode = jsonObject.optString("statusCode");
				String message = jsonObject.optString("message");
				String url = jsonObject.optString("url");
				payCashOrder.setOutTradeNo(jsonObject.optString("out_trade_no"));
				if ("0000".equals(statusCode)) {
					WebPayActivity.start(this, payCashOrder, url);
				} else {
					dialogTools.showTipDialog(message, this, false);
				}
			}
		}
	}

	/**
	 * Both success flags must be set before validity is computed, and a null parse result only
	 * closes the dialog.
	 */
	private void handleSystemTime(String stringData) {
		dialogTools.dismissProgressDialog();
		SystemTimeResponse systemTimeResponse = JsonParser.fromJson(stringData, SystemTimeResponse.class);
		if (systemTimeResponse != null && systemTimeResponse.isSuccess() && systemTimeResponse.isResultSuccess()) {
			String systemTime = systemTimeResponse.getResult();
			Logger2.error("system time:" + systemTime);
			payCashOrder.setValidity(computeValidity(systemTime));
			// A validity of zero or below, including the 0 returned when the server time fails to
			// parse, is treated as an expired order.
			if (payCashOrder.getValidity() <= 0) {
				dialogTools.showTipDialog("亲，订单超时过期，不能支付!", this, false);
			} else {
				startAlipayPay(messageHandler);
			}
		} else if (systemTimeResponse != null) {
			dialogTools.showTipDialog(systemTimeResponse.getMessage(), this, false);
		}
	}

	/**
	 * 根据系统时间计算订单剩余的有效分钟数，解析失败时返回0
	 */
	private long computeValidity(String systemTime) {

		long time = 0;
		Logger2.errorWithTag("pinganjin pay system:", systemTime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = simpleDateFormat.parse(systemTime);
			// For example, a server time 25 minutes after the order time gives 60 - 25 = 35, and
			// 70 minutes after gives -10.
			long validity = validityWindowMinutes - computeMinutesElapsed(Long.parseLong(payCashOrder.getOrderTime()), d.getTime());
			if (d != null) {
				time = validity;
				Logger2.error("validity:" + time);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * Gives the whole minutes from sTime to endTime, both in milliseconds, rounded down; for
	 * example, 150000 ms apart gives 2.
	 */
	public static long computeMinutesElapsed(long sTime, long endTime) {
		long time = 0;
		if (sTime >= endTime) {
			;// 开始时间不早于结束时间时为0
		} else {
			Logger2.error("sTime:" + sTime +"bTime"+endTime);
			long jiange = endTime - sTime;

			time = jiange / 1000 / 60;
			Logger2.error("time" + time);

		}

		return time;
	}

	/**
	 * With the payment app installed, payment goes through createOrder; otherwise postOrder is
	 * used. Both are inherited.
	 */
	private void retryPayment() {
		if (isPaymentAppAvailable()) {
			createOrder();
		} else {
			postOrder();
		}
	}

	private boolean isPaymentAppAvailable() {
		AlipayChecker alipayChecker = new AlipayChecker(this);
		return alipayChecker.isInstalled();
	}

	/**
	 * Calls the page's onPayFinished() function. It is reached from the handler, the paid-status
	 * branch and activity result code 1.
	 */
	final void notifyPayFinished() {
		webView.loadUrl("javascript:onPayFinished()");
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// The null check covers a refresh that arrives before initPageView has found the view.
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
			webView.reload();
		}
	}

	@Override
	public void onTitleBarBackPressed() {
		// The title-bar back button closes the page at once, while hardware back first walks the
		// web history.
		finish();
	}

	@Override
	public void onBackPressed() {
		if (!goBackInWebView()) {
			super.onBackPressed();
		}
	}

}

/*
 * Shows a web page in an embedded WebView. For item pages it checks or converts the item through
 * the TOP client before loading. The TOP callbacks record results in rebateIdSet and rebateCache
 * and post dialog, title and URL-load work through the shared handler. checkRebateState reads that
 * state, showRebateDialog and dismissRebateDialog manage the guide dialog and its auto-jump timer,
 * and back presses walk the WebView history before leaving.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.Method.WebSocket.WebSocketFactory;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.d.BackKeyBlockDialog;
import com.pingan.wanlitong.manager.WltNative;
import com.pingan.wanlitong.view.TaobaoCarAnimation;
import com.taobao.top.android.TopAndroidClient;
import com.taobao.top.android.TopParameters;

import java.util.HashMap;
import java.util.HashSet;

public class TaobaoWebViewActivity extends BaseNavigateActivity {
	WebView webView;
	Uri uri;
	/**
	 * Comes from the launching intent, or is Xx when absent; it forms part of the marker that
	 * isTaobaoRebateUrl looks for.
	 */
	String channelId;
	private final String taobaoUrlPattern = "http://maliprod\\.alipay\\.com/w/trade_pay\\.do\\?.*";
	/**
	 * Sent as outer_code with both the rebate and convert requests.
	 */
	private final String outerCode = "XXXXXXXXXXXX";
	/**
	 * One TOP client, built from the app key supplied by WltNative, shared by both requests.
	 */
	private final TopAndroidClient topClient = TopAndroidClient.getAndroidClientByAppKey(WltNative.getTaoBaoAppKey());
	/**
	 * Bound to the thread that creates the activity; TOP callbacks post dialog, title and URL-load
	 * work through it.
	 */
	final Handler handler = new Handler();
	/**
	 * Item ids whose state is settled, either with a converted link already loaded or with no
	 * rebate found. A hit here makes process load the URL unchanged and makes checkRebateState
	 * report no rebate.
	 */
	final HashSet<Long> rebateIdSet = new HashSet<Long>();
	@SuppressLint("UseSparseArrays")
	final HashMap<Long, Boolean> rebateCache = new HashMap<Long, Boolean>();
	boolean needReload = true;
	/**
	 * The most recently built guide dialog, or null; each showRebateDialog call replaces it.
	 */
	BackKeyBlockDialog rebateDialog = null;

	@Override
	protected void initPageView() {
		super.initPageView();
		
		setRefreshVisible(true);
		// The title shows a loading text until the page supplies its own through updateTitle or
		// postTitle.
		getSupportActionBar().setTitle(R.string.loading);
		// The back button uses a close icon; onTitleBarBackPressed finishes the activity instead
		// of going back in history.
		getSupportActionBar().getBackButton().setResId(R.drawable.title_bar_ic_close);
		webView = (WebView) findViewById(R.id.webview);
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
	protected void process(Bundle savedInstanceState) {
		// Listens for newly installed packages; onDestroy unregisters this receiver and swallows
		// any error from doing so.
		IntentFilter lPackageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		lPackageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, lPackageFilter);

		String url = getIntent().getStringExtra("url");
		// Without a url extra, a toast is shown and the activity closes before the WebView is set
		// up.
		if (url == null) {
			Toast.makeText(this, "URL地址为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		channelId = getIntent().getStringExtra("channelId");
		// A missing or empty channel falls back to Xx.
		if(TextUtils.isEmpty(channelId)){
			channelId ="Xx";
		}
		initWebView();
		// An item page, one where parseItemId gives a positive id, loads at once only when the URL
		// already carries the member-and-channel marker or the id is in rebateIdSet. Otherwise a
		// converted link is requested and loading waits for it. Non-item URLs load at once.
		long itemId = WebViewUrlUtils.parseItemId(getApplicationContext(), url);
		if (itemId > 0) {
			if (isTaobaoRebateUrl(url) || rebateIdSet.contains(itemId)) {
				webView.loadUrl(url);
			} else {
				requestConvertItem(url);
			}
		} else {
			webView.loadUrl(url);
		}
	}


	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true); //增加localstorage支持 
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setInitialScale(1);// 最小缩放等级  
		webView.requestFocus();
		webView.setScrollbarFadingEnabled(true);
		
		// setDisplayZoomControls is called through reflection, and any failure is ignored, leaving
		// the zoom buttons as they were.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			try {
				final WebSettings settings = webView.getSettings();
				final java.lang.reflect.Method setDisplayZoomControl = WebSettings.class.getDeclaredMethod(
						"setDisplayZoomControls", new Class[] { boolean.class });
				setDisplayZoomControl.invoke(settings, false);
			} catch (Exception e) {
				
			} 
		}
		
		// The WebSocketFactory bridge is exposed to page scripts only on API levels 17 and 18.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webView.addJavascriptInterface(new WebSocketFactory(webView), "WebSocketFactory");
		}
		// Below API 17, the searchBoxJavaBridge_ object that older WebViews expose is removed.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		webView.setDownloadListener(new TaobaoDownloadListener(this));
		webView.setWebViewClient(new TaobaoWebViewClient(this));
		webView.setWebChromeClient(new TaobaoChromeClient(this));
	}

	/**
	 * Builds a new guide dialog on each call; hasRebate shows the description and selects which
	 * status text appears. The dialog is shown, and a 5000 ms countdown ticking every 1000 ms is
	 * started, only while the activity is not finishing. The go button then cancels that timer and
	 * dismisses the dialog.
	 */
	void showRebateDialog(boolean hasRebate) {
			rebateDialog = new BackKeyBlockDialog(this, R.style.Dialog_Fullscreen,R.layout.activity_rebate_guide);
			if (hasRebate) {
				rebateDialog.findViewById(R.id.rebate_desc).setVisibility(View.VISIBLE);
			}

			TextView mRebateStatus = (TextView) rebateDialog.findViewById(R.id.rebate_status);
			mRebateStatus.setText(hasRebate ? "该商品支持淘宝赚积分哦！" : "该商品暂无积分奖励");
			if (!isFinishing()) {
				rebateDialog.show();
				final CountDownTimer timer = new AutoJumpCountDownTimer(this, 5000L, 1000L);
				timer.start();
				rebateDialog.findViewById(R.id.go_to_taobao).setOnClickListener(new GoToTaobaoClickListener(this,timer));
			}
	}

	/**
	 * Does nothing when no dialog exists or it is hidden. Otherwise it stops the car animation
	 * before dismissing, which requires R.id.car_icon to be a TaobaoCarAnimation.
	 */
	final void dismissRebateDialog() {
		if (rebateDialog == null || !rebateDialog.isShowing())
			return;
		((TaobaoCarAnimation) rebateDialog.findViewById(R.id.car_icon)).stop();
		rebateDialog.dismiss();
	}

	// 返利状态已知时返回 true，并按需弹出提示
	boolean checkRebateState(long rebateId, boolean showDialog) {
		// Ids in rebateIdSet count as having no rebate, so a requested dialog says so. An item
		// whose rebate reply could not be read ends up here.
		if (rebateIdSet.contains(rebateId)) {
			rebateIdSet.add(rebateId);
			if (showDialog)
				showRebateDialog(false);
			return true;
		}

		// Otherwise the cached answer decides: false also adds the id to rebateIdSet, and true
		// shows the rebate variant. Only an id found in neither place returns false, meaning the
		// state is still unknown.
		if (rebateCache.containsKey(rebateId)) {
			if (!rebateCache.get(rebateId)){
				rebateIdSet.add(rebateId);
				if (showDialog)
					showRebateDialog(false);
			} else {
				if (showDialog)
					showRebateDialog(true);
			}
			return true;
		}
		
		return false;
	}

	// 链接中是否已带有当前会员编码和渠道号
	boolean isTaobaoRebateUrl(String url) {
		// True only for a logged-in user whose URL contains the Base32 member id followed directly
		// by channelId; for example, encoded id ab12 with channel Xx matches a URL containing
		// ab12Xx. An id that fails to encode leaves only the channel to match.
		return UserInfoCommon.getInstance().isLogined() && url.contains(encodeMemberId(userBean.getMemberId()) + channelId);
	}

	final void updateTitle() {
		// An empty page title leaves the current action bar title unchanged.
		final String title = webView.getTitle();
		if (!TextUtils.isEmpty(title))
			getSupportActionBar().setTitle(title);
	}

	/**
	 * Asks the TOP rebate-authorize method about one item by num_iid. TaobaoRebateListener records
	 * the reply and asks for the dialog only when showDialog is true.
	 */
	final void requestRebateAuthorize(long rebateId, boolean showDialog) {
		final TopParameters params = new TopParameters();
		params.setMethod("taobao.taobaoke.rebate.authorize.get");
		params.addFields("click_url,commission_rate,price,promotion_price,rebate");
		params.addParam("num_iid", String.valueOf(rebateId));
		params.addParam("outer_code", outerCode);
		params.addParam("is_mobile", "true");
		topClient.api(params, null, new TaobaoRebateListener(this, rebateId, showDialog), true);
	}

	/**
	 * Posts the change rather than applying it, so the title is set on the handler's thread.
	 */
	final void postTitle(final String title) {
		handler.post(new SetTitleRunnable(this, title));
	}

	final void requestConvertItem(String url) {
		// A URL without an item id, where parseItemId returns -1, sends no request. Otherwise the
		// convert method gets the id as num_iids, and ConvertItemCallback receives both the id and
		// the original URL.
		final long itemId = WebViewUrlUtils.parseItemId(getApplicationContext(), url);
		if (-1 == itemId)
			return;
		
		final TopParameters params = new TopParameters();
		params.setMethod("taobao.tbk.mobile.items.convert");
		params.addFields("click_url,commission_rate,price,promotion_price");
		params.addParam("num_iids", String.valueOf(itemId));
		params.addParam("outer_code", outerCode);
		params.addParam("is_mobile", "true");
		topClient.api(params, null,new ConvertItemCallback(this, itemId, url), true);
	}

	public String encodeMemberId(String id) {
		String result = "";
		// Only a 15-character numeric id is Base32-encoded by WebViewUrlUtils. Null, empty, other
		// lengths or non-numeric ids give an empty string, because the parse error is swallowed.
		if (id != null && !"".equals(id) && id.length() == 15) {
			try {
				result = WebViewUrlUtils.encodeBase32(Long.parseLong(id));
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Adds the id to rebateIdSet before the load, so later checks for the same item find it
	 * settled, then posts the load to the handler.
	 */
	public void onRebateUrlReady(long rebateId, String url) {
		rebateIdSet.add(rebateId);
		handler.post(new LoadUrlRunnable(this, url));
	}

	private final BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);

	@SuppressWarnings("deprecation")
	public boolean initMenuPopup() {
		// Back navigation within the page history: returns false when the WebView cannot go back,
		// which lets onBackPressed close the activity. Leaving an item page sets needReload first.
		if (webView.canGoBack()) {
			String previousUrl = webView.getUrl();
			if(!TextUtils.isEmpty(previousUrl) && WebViewUrlUtils.parseItemId(getApplicationContext(), previousUrl) > 0){
				needReload = true;
			}
			webView.goBack();
			return true;
		} else {
			return false;
		}
	}

	void openUri(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.startActivity(intent);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Errors from unregistering the receiver are swallowed.
		try {
			if (packageReceiver != null)
				unregisterReceiver(packageReceiver);
		} catch (Exception e) {
		}

		// Performs the same dismissal as dismissRebateDialog, so a dialog still showing is closed
		// together with the activity.
		if (rebateDialog == null || !rebateDialog.isShowing())
			return;
		((TaobaoCarAnimation) rebateDialog.findViewById(R.id.car_icon)).stop();
		rebateDialog.dismiss();
	}
	

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Makes the WebView visible and then reloads the current page.
		if(webView!=null){
		webView.setVisibility(View.VISIBLE);
		webView.reload();
		}
	}

	@Override
	public void onTitleBarBackPressed() {
		// The title bar button closes the screen outright, unlike the hardware back key.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back steps through the page history first and falls through to the default behaviour
		// only when there is no history left.
		boolean result = initMenuPopup();
		if (!result) {
			super.onBackPressed();
		}
	}
}

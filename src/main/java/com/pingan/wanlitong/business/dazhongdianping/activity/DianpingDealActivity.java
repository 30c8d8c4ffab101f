/*
 * Shows a Dianping deal page in a WebView loaded from the "url" extra. initPageView finds and
 * configures the WebView before process loads the page. Back navigation walks the page history
 * before closing the screen, while the title-bar back closes it at once. A result with request
 * code 336 is passed to WebViewUrlUtils.notifyLoginSuccess for the same WebView.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;

import java.lang.reflect.Method;

/**
 * 大众点评团购详情
 */
public class DianpingDealActivity extends BaseNavigateActivity{
	private WebView webView = null;
	private String url = null;
	String defaultTitle = "";
	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		// A missing intent or an empty url leaves the page blank and shows no loading dialog.
		if(intent == null){
			return;
		}
		url = intent.getStringExtra("url");
		if(TextUtils.isEmpty(url)){
			return;
		} else {
			Logger2.errorWithTag("deal url:", url);
            dialogTools.showLoadingDialog();
			webView.loadUrl(url);
		}
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		setRefreshVisible(true);
		getSupportActionBar().getBackButton().setResId(R.drawable.title_bar_ic_close);
		webView = (WebView)findViewById(R.id.webview);
		configureWebView();
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_webview;
	}
	
	private void configureWebView() {
		String systemAgent=webView.getSettings().getUserAgentString();
		// Appends the shared WebViewActivity suffix to the system user agent.
		webView.getSettings().setUserAgentString(systemAgent+WebViewActivity.userAgentSuffix);
		Logger2.error("WebView UA"+systemAgent+WebViewActivity.userAgentSuffix);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setInitialScale(1);
		webView.requestFocus();
		webView.setScrollbarFadingEnabled(true);
		// setDisplayZoomControls exists from Honeycomb on, so it is called by reflection and any
		// failure is ignored. Passing false hides the on-screen zoom buttons while pinch zoom
		// stays enabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
            	   WebSettings settings = webView.getSettings();
                    Method method = WebSettings.class.getDeclaredMethod(
                            "setDisplayZoomControls", boolean.class);
                    method.invoke(settings, false);
            } catch (Exception e) {
            }
        }
		webView.setWebViewClient(new DealWebViewClient(this));
		webView.setWebChromeClient(new DealWebChromeClient(this));
	}
	
	/**
	 * Returns true when the WebView took the back step, so onBackPressed does not close the
	 * activity.
	 */
	public boolean goBackIfPossible(){
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==336){
			WebViewUrlUtils.notifyLoginSuccess(this, webView);
		}
	}
	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Refresh makes the WebView visible again before reloading the current page.
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
			webView.reload();
		}
	}
	@Override
	public void onTitleBarBackPressed() {
		finish();
	}
	
	@Override
	public void onBackPressed() {
		if(!goBackIfPossible()){
			super.onBackPressed();
		}
	}
}

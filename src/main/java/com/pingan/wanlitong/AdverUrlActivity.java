/*
 * Shows the page named by the "url" extra in a WebView, with JavaScript, DOM storage and zoom
 * turned on. A missing or non-http(s) value skips loading and shows a failure dialog instead. The
 * back button gets AdverBackListener, and page events go to AdverWebViewClient and
 * AdverWebChromeClient, each built with this activity.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.wanlitong.base.BaseActivity;

/**
 * 这个类用于在WebView中加载传入的URL
 */
public class AdverUrlActivity extends BaseActivity
{
	private String url;
    WebView webView;

    @Override
    protected final void initData()
    {
    }

    @Override
    protected final void initViews()
    {
		dialogHelper.showLoading();
        ((TextView) findViewById(R.id.backButton))
                .setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.wltWebView);
        Intent intent = getIntent();
	    // url stays null unless the extras hold a "url" value.
	    if(intent != null && getIntent().getExtras() != null && intent.getExtras().get("url") != null){
	    	url= intent.getExtras().getString("url");
		}

		// The null test comes first, so isWebUrl never gets null.
		if (url == null || !isWebUrl(url)) {
			dialogHelper.hideLoading();
			dialogHelper.showMessage("对不起，网络加载失败", this, false);
		} else {
			// Clears every stored WebView cookie, so the page loads without earlier session
			// cookies.
			CookieManager.getInstance().removeAllCookie();
			// 启用javascript
			webView.getSettings().setJavaScriptEnabled(true);
			// 启用dom缓存
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setSupportZoom(true);

			// 在大尺寸屏幕上把页面内容缩小适应装下
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setInitialScale(1);
			webView.requestFocus();
			webView.setScrollbarFadingEnabled(true);

			webView.setWebViewClient(new AdverWebViewClient(this));
			webView.setWebChromeClient(new AdverWebChromeClient(this));
			webView.loadUrl(url);
			// loadUrl returns before the page finishes, so the spinner closes as soon as loading
			// starts.
			dialogHelper.hideLoading();
		}
    }

    @Override
    protected final void initListeners()
    {
        findViewById(R.id.backButton).setOnClickListener(
            new AdverBackListener(this));
    }

    /**
     * Trims the value, then compares the parsed scheme without regard to case: a value with scheme
     * "HTTPS" passes, while "file" or "javascript" fails, as does a relative path whose scheme is
     * null.
     */
    private static boolean isWebUrl(String value)
    {
        String scheme = Uri.parse(value.trim()).getScheme();
        return scheme != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.adver_url_activity;
    }
}

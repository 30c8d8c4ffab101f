/*
 * Web view client for the hot page that logs every request and keeps all navigation inside the
 * same web view. On a load error it shows the error view and hides both the web view and the
 * progress bar.
 */
package com.pingan.wifi;

import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.pinganwifi.hot.HotActivity;

public final class HotWebViewClient extends WebViewClient {
		private HotWebViewClient(HotActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * The byte argument is ignored; this constructor only forwards to the private one.
		 */
		public HotWebViewClient(HotActivity activity, byte b) {
			this(activity);
		}
		final HotActivity activity;
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger2.i("onReceivedError " + "url:" + failingUrl + ",errorCode:" + errorCode + ",description:" + description);
            HotActivity.getLoadingErrorView(activity).setVisibility(View.VISIBLE);
            HotActivity.getWebView(activity).setVisibility(View.GONE);
            HotActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger2.v("shouldInterceptRequest " + url);
            // The default implementation is called with the activity's web view rather than the
            // parameter. The result comes straight from it, so the request is not intercepted
            // here.
            return super.shouldInterceptRequest(HotActivity.getWebView(activity), url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.v("shouldOverrideUrlLoading " + url);
            // Loading the URL in this view and returning true means every link, whatever its
            // scheme, stays in this web view.
            view.loadUrl(url);
            return true;
        }
    }

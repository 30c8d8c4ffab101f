/*
 * When the help page fails to load, the default error handling runs first. Then the activity's
 * loading-error view is shown and its web view is hidden, so the error view takes the page's
 * place.
 */
package com.pingan.wifi;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.pinganwifi.more.HelpActivity;

public final class HelpWebViewClient extends WebViewClient {
		public HelpWebViewClient(HelpActivity activity2) {
			super();
			activity = activity2;
		}
		final HelpActivity activity;
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            HelpActivity.getLoadingErrorView(activity).setVisibility(View.VISIBLE);
            HelpActivity.getWebView(activity).setVisibility(View.GONE);
        }

    }

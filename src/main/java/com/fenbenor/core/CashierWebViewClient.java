/*
 * WebViewClient for the cashier web dialog. It watches every URL it loads for the success and fail
 * prefixes in PageOptions. On a match it closes the dialog and tells the bridge the result. Other
 * URLs are loaded manually. Two flags, initialLoad and reloading, decide when onPageFinished may
 * hide the loading indicator, so a redirect during a load keeps it visible until the next page
 * finishes.
 */
package com.fenbenor.core;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenbenor.core.dialog.WebDialog;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.jallelia.sdk.common.utils.PAUtils;
import com.jallelia.sdk.common.widget.PALoading;

class CashierWebViewClient extends WebViewClient {
    final WebViewOpener owner;
    final CashierBridge.PageOptions urls;
    final WebDialog dialog;
    final WebView webView;
    final PALoading loading;
    /**
     * Set true when a page finishes and false when one starts. It tells a redirect during a load
     * apart from a fresh navigation.
     */
    boolean initialLoad;
    /**
     * Set when a URL is overridden while a page is still loading. The next onPageFinished then
     * keeps the loading indicator visible.
     */
    boolean reloading;

    CashierWebViewClient(final WebViewOpener opener, final CashierBridge.PageOptions options, final WebDialog webDialog, final WebView view, final PALoading progress) {
        this.initialLoad = true;
        this.reloading = false;
        this.owner = opener;
        this.urls = options;
        this.dialog = webDialog;
        this.webView = view;
        this.loading = progress;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        PAUtils.e("shouldOverrideUrlLoading url:" + url);
        if (url.startsWith(this.urls.successUrl)) {
            this.dialog.dismiss();
            this.owner.bridge.sendOpenSuccess((PafHybridframeActivity) this.owner.activity);
        } else if (url.startsWith(this.urls.failUrl)) {
            this.dialog.dismiss();
            this.owner.bridge.sendOpenFail((PafHybridframeActivity) this.owner.activity);
        } else {
            if (!this.initialLoad) {
                // Trace: a page has started (initialLoad false) and redirects. reloading becomes
                // true, so the interrupted page's finish only resets reloading, and the redirected
                // page's finish hides the loading indicator.
                this.reloading = true;
            }
            this.initialLoad = false;
            PAUtils.e("reload: " + url);
            this.webView.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Every SSL error cancels the load. No certificate problem is let through.
        handler.cancel();
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        PAUtils.e("onPageStarted");
        this.initialLoad = false;
        // Shows the indicator with a fixed label. It is not cancelable.
        this.loading.show("载入中...", false);
        if (url.startsWith(this.urls.successUrl)) {
            this.dialog.dismiss();
            this.owner.bridge.sendOpenSuccess((PafHybridframeActivity) this.owner.activity);
        } else if (url.startsWith(this.urls.failUrl)) {
            this.dialog.dismiss();
            this.owner.bridge.sendOpenFail((PafHybridframeActivity) this.owner.activity);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        PAUtils.e("onPageEnded");
        // While a reload is pending, initialLoad stays false, so the branch below takes the else
        // path and only clears reloading.
        if (!reloading) {
            this.initialLoad = true;
        }
        if (this.initialLoad && !this.reloading) {
            this.loading.dismiss();
        } else {
            this.reloading = false;
        }
        super.onPageFinished(view, url);
    }
}

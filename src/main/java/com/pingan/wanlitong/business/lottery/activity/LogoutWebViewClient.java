package com.pingan.wanlitong.business.lottery.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Destroys the logout page's WebView once the page has loaded, so it does not outlive the screen.
 */
class LogoutWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        view.destroy();
    }
}

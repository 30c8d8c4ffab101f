/*
 * Chrome client for the card verification web view. Progress updates go to the default handling.
 * Every JavaScript alert is confirmed at once and reported as handled, so no alert dialog is
 * shown.
 */
package com.pingan.wanlitong.business.home.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CardVerifyChromeClient extends WebChromeClient {

    final CreditCardVerificationActivity activity;

    CardVerifyChromeClient(CreditCardVerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }
}

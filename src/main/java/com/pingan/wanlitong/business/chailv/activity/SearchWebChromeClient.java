/*
 * WebChromeClient for the search page that keeps default behaviour: JavaScript alerts and progress
 * updates go straight to the superclass, so alerts use the WebView's standard dialog.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SearchWebChromeClient extends WebChromeClient {
    final AirTicketSearchActivity activity;

    SearchWebChromeClient(AirTicketSearchActivity outerActivity) {
        activity = outerActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);


    }
}

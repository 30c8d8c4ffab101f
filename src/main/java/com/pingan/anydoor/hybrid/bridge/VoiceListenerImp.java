/*
 * Connects the voice callbacks to a web page. Each outcome is passed to HostJsScope.execJsMethod
 * together with the stored WebView and the JavaScript callback name chosen for success or for
 * failure.
 */
package com.pingan.anydoor.hybrid.bridge;

import android.webkit.WebView;

public class VoiceListenerImp implements VoiceListener {

    private WebView mWebView;
    private String mSuccessCallback;
    private String mErrorCallback;

    public VoiceListenerImp(WebView webView, String successCallback, String errorCallback) {
        mWebView = webView;
        mSuccessCallback = successCallback;
        mErrorCallback = errorCallback;
    }


    @Override
    public void success(String result) {
        HostJsScope.execJsMethod(mWebView, mSuccessCallback, result);
    }

    @Override
    public void fail(String errorMsg) {
        HostJsScope.execJsMethod(mWebView, mErrorCallback, errorMsg);
    }
}

/*
 * Handles page events of the WebView in OneSocreActivity: a page start shows the activity's
 * progress dialog, and a finish or load error dismisses it. A finished page's URL is stored in
 * activity.loadedUrl for onRestart to check. A link whose URL contains login.do is not loaded; its
 * gURL value is saved as activity.returnPath and the native LoginActivity is opened instead.
 */
package com.pingan.wanlitong.business.onescore.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.business.login.activity.LoginActivity;

class OneScoreWebViewClient extends WebViewClient {
    final OneSocreActivity activity;

    OneScoreWebViewClient(OneSocreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadedUrl = url;

        activity.dialogTools.dismissProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean consume = false;
        if (url.contains("login.do")) {
            //获取参数返回地址
            activity.returnPath = activity.extractParam(url, "gURL");
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            // True stops the WebView from loading the login page itself.
            consume = true;
        } else {
            consume = super.shouldOverrideUrlLoading(view, url);
        }

        return consume;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.dialogTools.showProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dialogTools.dismissProgress();
    }
}

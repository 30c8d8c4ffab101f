package com.pingan.wanlitong.business.lottery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.SoftwareService;
import com.pingan.wanlitong.common.UserInfoCommon;

class LotteryWebViewClient extends WebViewClient {
    final LotteryActivity activity;

    LotteryWebViewClient(LotteryActivity a) {
        activity = a;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dialogTools.dismissProgressDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Stays true for the login and .apk cases, so the WebView does not load those URLs itself.
        boolean isProceed = true;
        if (url.startsWith("native://login")) {
            // The ret value is saved before branching, so both the passport path and the direct
            // login path can include it.
            activity.returnUrl = activity.extractRetValue(url);
            if (UserInfoCommon.getInstance().isLogined()) {
                // Logged-in users skip LoginActivity; released picks the secret info handshake or
                // the signed login URL.
                if (activity.released) {
                    activity.requestSecretInfo();
                } else {
                    activity.webView.loadUrl(activity.buildLoginUrl());
                }

            } else {
                activity.startLogin();
            }
        } else if (url.endsWith(".apk")) {
            Intent intent = new Intent();
            intent.setClass(activity, SoftwareService.class);
            intent.putExtra("sourceClass", LotteryActivity.class);
            intent.putExtra("name", "");
            intent.putExtra("url", url);
            intent.putExtra("imgurl", "");
            activity.startService(intent);
        } else {
            // The return value of handleUrl decides whether the WebView loads the URL. 336 is the
            // request code that onActivityResult matches to notify the page.
            isProceed = WebViewUrlUtils.handleUrl(activity, view, url, activity.extraParam, 336);
        }

        return isProceed;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.webView.requestFocus();
    }


}

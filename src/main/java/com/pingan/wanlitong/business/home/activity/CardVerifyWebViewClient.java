/*
 * Watches navigation in the card verification web view and turns the final redirect into a
 * verification request. When a URL containing the rewards host is about to load, it reads token,
 * PartyNo, Code, Mobile and paSignature from the query and passes them to the activity's
 * requestVerificationResult. It then returns true so the WebView does not load that URL. Any other
 * URL returns false and loads normally.
 */
package com.pingan.wanlitong.business.home.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pingan.common.tools.LogGloger;

class CardVerifyWebViewClient extends WebViewClient {

    final CreditCardVerificationActivity activity;

    CardVerifyWebViewClient(CreditCardVerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The query carries the token and signature, so it is not logged.
        LogGloger.errorWithTag("DEV", "shouldOverrideUrlLoading url: "
                + (url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url));
        boolean isHandled = false;
        if (url.contains("www.rewards.example")) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            // 请求后台获取验证结果
            Uri uri = Uri.parse(url);
            // getQueryParameter returns null for a key that is absent, so missing fields reach
            // requestVerificationResult as null rather than as empty strings.
            String token = uri.getQueryParameter("token");
            String partyNo = uri.getQueryParameter("PartyNo");
            String code = uri.getQueryParameter("Code");
            String mobile = uri.getQueryParameter("Mobile");
            String paSignature = uri.getQueryParameter("paSignature");
            activity.requestVerificationResult(token, partyNo, code, mobile, paSignature);
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }
}

/*
 * WebView client for WebPayActivity that refreshes the title and closes the loader when a page
 * ends, and catches the navigation to the payment callback URL: it reads out_trade_no, then either
 * returns a result or opens PayCashActivity, and finishes the activity.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pingan.common.tools.Logger2;

class PayWebViewClient extends WebViewClient {
    final WebPayActivity activity;

    PayWebViewClient(WebPayActivity webPayActivity) {
        this.activity = webPayActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.refreshTitle();
        activity.dialogTools.dismissDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Once the activity is finishing or paid has been set by the order status check, every URL
        // loads normally and nothing is caught.
        if (activity.isFinishing() || activity.paid) {
            return false;
        }
        Logger2.errorWithTag("WebPayActivity",  url);
        // Only a URL that begins with callbackUrl and carries out_trade_no counts as success; the
        // toast then says "cash payment succeeded".
        if (url.startsWith(activity.callbackUrl) && url.contains("out_trade_no=")) {
            activity.dialogTools.dismissDialog();
            String tip = " 现金支付成功";
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
            String preString = "out_trade_no=";
            // Example: "…/callback?a=1&out_trade_no=T123&sign=x" is cut after "out_trade_no=" to
            // "T123&sign=x", and the text before the first "&" gives "T123".
            int index = url.indexOf(preString);
            url = url.substring(index + preString.length());
            int endIndex = url.indexOf("&");
            // out_trade_no may be the last query parameter
            String outTradeNo = endIndex < 0 ? url : url.substring(0, endIndex);
            final Intent intent;
            // A launch with source 1, as WebPayActivity.start makes, hands RESULT_OK back to the
            // caller; any other source opens PayCashActivity with web_pay_success and the trade
            // number.
            if (activity.source == activity.fixedSource) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                intent = new Intent(activity.getApplicationContext(), PayCashActivity.class);
                intent.putExtra("web_pay_success", true);
                intent.putExtra("out_trade_no", outTradeNo);
                activity.startActivity(intent);
            }
            activity.finish();
            // Returning true keeps the WebView from loading the callback URL itself.
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.webView.requestFocus();
    }
}

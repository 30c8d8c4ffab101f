/*
 * Steers page loads in the Taobao WebView activity: it shows and hides the loading dialog, sets
 * the title by URL kind and intercepts links. For a link that carries an item id, it may request
 * rebate authorization once. It also sends items that are neither a rebate URL nor in rebateIdSet
 * to requestConvertItem instead of loading them. Links with taobao or itaobao schemes, and intent
 * links to taobao or tmall hosts, are kept out of the WebView and saved in activity.uri, which
 * PackageAddedReceiver reopens.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;

class TaobaoWebViewClient extends WebViewClient {
    TaobaoWebViewClient(TaobaoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.webView.requestFocus();
        super.onPageStarted(view, url, favicon);
        if (!WebViewUrlUtils.isTaobaoUrl(url)) {
            activity.updateTitle();
            activity.dialogTools.showLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dialogTools.dismissLoading();
        WebViewUrlUtils.parseItemId(activity.getApplicationContext(), url);
        if (!WebViewUrlUtils.isTaobaoUrl(url)) {
            activity.updateTitle();
        } else if (WebViewUrlUtils.isTaobaoLoginUrl(url)) {
            activity.postTitle("请用淘宝账号登录");
        } else {
            activity.postTitle("万里通淘频道");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean handled = true;
        long itemId = WebViewUrlUtils.parseItemId(activity.getApplicationContext(), url);
        if (itemId > 0) {
            // needReload is cleared before the check, so authorization is requested at most once
            // each time the flag is set.
            if (activity.needReload) {
                activity.needReload = false;
                if (!activity.checkRebateState(itemId, true)) {
                    activity.requestRebateAuthorize(itemId, true);
                }
            }

            // Returning true stops the WebView from loading the link while the conversion request
            // runs.
            if (!activity.isTaobaoRebateUrl(url) && !activity.rebateIdSet.contains(itemId)) {
                activity.requestConvertItem(url);
                return true;
            }
        }

        activity.uri = Uri.parse(url);
        if (TextUtils.equals(activity.uri.getScheme(), "taobao") || TextUtils.equals(activity.uri.getScheme(), "itaobao") ||
            (TextUtils.equals(activity.uri.getScheme(), "intent") && activity.uri.getHost() != null &&
                (activity.uri.getHost().contains("taobao") || activity.uri.getHost().contains("tmall")))) {
            if (TextUtils.equals(activity.uri.getScheme(), "intent")) {
                String replacedUrl = url.replaceFirst("intent", "itaobao");
                activity.uri = Uri.parse(replacedUrl);
            }
        } else {
            // Every other scheme falls back to WebViewClient's default decision.
            handled = super.shouldOverrideUrlLoading(webView, url);
        }

        return handled;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
                                String failingUrl) {
        activity.dialogTools.dismissLoading();
    }

    final TaobaoWebViewActivity activity;
}

/*
 * Controls page loading in KuanterActivity's WebView. Each link is offered first to
 * WebViewUrlUtils.handleUrl, using request code 336 to match the activity's onActivityResult
 * check, and falls back to normal loading when the helper declines it. A finished page dismisses
 * the activity's loading dialog, and a load error shows a connection-failed message dialog.
 */
package com.pingan.wanlitong.business.kuanter;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;

class KuanterWebViewClient extends WebViewClient {
	 final KuanterActivity activity ;
	 KuanterWebViewClient(KuanterActivity activity)
	 {
		 this.activity = activity ;
	 }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Logs every requested URL at error level.
        Logger2.error("...." + url);
        // A true result means the helper has taken over the URL, so the WebView does not load it.
        if (WebViewUrlUtils.handleUrl(activity, view, url, "", 336)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dialogTools.dismissLoadingDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dialogTools.showMessageDialog(activity.getString(R.string.network_error_connect_failed), activity, false);
    }
}

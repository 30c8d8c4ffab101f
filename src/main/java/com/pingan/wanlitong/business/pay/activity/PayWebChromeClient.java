/*
 * Chrome client for WebPayActivity that ties a loading indicator to page progress and replaces the
 * page's JavaScript alert with the app's own confirm dialog.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

class PayWebChromeClient extends WebChromeClient {
    final WebPayActivity activity;

    PayWebChromeClient(WebPayActivity webPayActivity) {
        this.activity = webPayActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Any progress below 100 shows the loading indicator and exactly 100 closes it, so each
        // page load turns it on and then off.
        if (newProgress < 100) {
            activity.dialogTools.showLoading();
        } else if (newProgress == 100) {
            activity.dialogTools.dismissDialog();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ButtonDialog dialog = new ButtonDialog(activity, R.layout.layout_confirm_dialog, R.style.dialog, false);
        dialog.setConfirmText("确定");
        dialog.setMessage(message);
        dialog.setConfirmClickListener(new JsConfirmListener(this, dialog, result));
        dialog.show();
        // Returning true tells the WebView the alert is handled here, so it shows none of its own;
        // JsConfirmListener confirms the result when the button is tapped.
        return true;
    }
}

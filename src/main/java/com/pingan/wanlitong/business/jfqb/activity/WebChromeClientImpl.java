/*
 * Chrome client for the cash web view that shows page alerts in the app's own confirm dialog
 * instead of the default one, while progress changes go straight to the base class.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

class WebChromeClientImpl extends WebChromeClient {
    final PayCashWebViewActivity activity;

    WebChromeClientImpl(PayCashWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ButtonDialog dialog = new ButtonDialog(this.activity, R.layout.layout_confirm_dialog, R.style.dialog, false);
        dialog.setConfirmText("确定");
        dialog.setMessage(message);
        dialog.setConfirmClickListener(new JsAlertClickListener(this, dialog, result));
        dialog.show();
        // Returning true tells the WebView the alert is handled here, and the page waits until
        // JsAlertClickListener confirms the result.
        return true;
    }
}

/*
 * Confirm-button listener for a page's JavaScript alert: it closes the dialog, then confirms the
 * JsResult so the page script waiting in alert() can go on.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;
import android.webkit.JsResult;

import com.pingan.common.view.ButtonDialog;

class JsConfirmListener implements View.OnClickListener {
    final PayWebChromeClient chromeClient;
    final ButtonDialog dialog;
    final JsResult jsResult;

    JsConfirmListener(PayWebChromeClient payWebChromeClient, ButtonDialog buttonDialog, JsResult jsResult) {
        this.chromeClient = payWebChromeClient;
        this.dialog = buttonDialog;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A JsResult handed out by onJsAlert has to be confirmed or cancelled, or the page script
        // stays blocked.
        jsResult.confirm();
    }
}

/*
 * Confirm handler for the dialog that WebChromeClientImpl builds for a page alert: it closes the
 * dialog and confirms the JsResult.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;
import android.webkit.JsResult;

import com.pingan.common.view.ButtonDialog;

class JsAlertClickListener implements View.OnClickListener {
    final WebChromeClientImpl chromeClient;
    final ButtonDialog dialog;
    final JsResult result;

    JsAlertClickListener(WebChromeClientImpl chromeClient, ButtonDialog dialog, JsResult result) {
        this.chromeClient = chromeClient;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Confirming lets the page's pending alert() call return.
        this.result.confirm();
    }
}

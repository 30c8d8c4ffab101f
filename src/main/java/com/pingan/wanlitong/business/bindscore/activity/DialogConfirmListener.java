/*
 * When its button is clicked, it closes the alert dialog and confirms the pending JsResult, which
 * lets the alerting script in webView1 go on.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.view.View;
import android.webkit.JsResult;

import com.pingan.common.view.ButtonDialog;

class DialogConfirmListener implements View.OnClickListener {
    final ButtonDialog dialog;

    final JsResult result;

    final BindScoreChromeClient chromeClient;

    DialogConfirmListener(BindScoreChromeClient bindScoreChromeClient, ButtonDialog dialog,
            JsResult result) {
        this.chromeClient = bindScoreChromeClient;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // Confirming is required: without it, the script that raised the alert would stay blocked.
        dialog.dismiss();
        result.confirm();
    }

}

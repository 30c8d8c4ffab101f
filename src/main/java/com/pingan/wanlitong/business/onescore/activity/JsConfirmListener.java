/*
 * Confirm-button listener for a JavaScript alert dialog: a click dismisses the dialog first and
 * then confirms the pending JsResult, which lets the page's blocked alert() call return.
 */
package com.pingan.wanlitong.business.onescore.activity;

import android.view.View;
import android.webkit.JsResult;

import com.pingan.common.view.ButtonDialog;

class JsConfirmListener implements View.OnClickListener {
    final OneScoreChromeClient chromeClient;
    final ButtonDialog dialog;
    final JsResult result;

    JsConfirmListener(OneScoreChromeClient chromeClient, ButtonDialog mMsgDialog, JsResult result) {
        this.chromeClient = chromeClient;
        this.dialog = mMsgDialog;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        result.confirm();
    }
}

/*
 * Confirm-button handler for the lottery page's JavaScript alert dialog. It dismisses the dialog
 * and then confirms the JsResult, which lets the page's pending alert() call return.
 */
package com.pingan.wanlitong.business.lottery.activity;

import android.view.View;
import android.webkit.JsResult;

import com.pingan.common.view.ButtonDialog;

class DialogConfirmListener implements View.OnClickListener {

    final ButtonDialog dialog;
    final JsResult result;
    final LotteryChromeClient lotteryChromeClient;

    DialogConfirmListener(LotteryChromeClient fundChromeClient, ButtonDialog buttonDialog, JsResult result) {
        lotteryChromeClient = fundChromeClient;
        dialog = buttonDialog;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        result.confirm();
    }

}

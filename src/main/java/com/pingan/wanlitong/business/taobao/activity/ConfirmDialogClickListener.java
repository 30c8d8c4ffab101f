/*
 * Closes a JavaScript alert dialog: a click first dismisses the ButtonDialog, then confirms the
 * JsResult so the page's script, which is waiting on the alert, can continue.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.webkit.JsResult;

import com.pingan.common.view.ButtonDialog;

class ConfirmDialogClickListener implements View.OnClickListener {
    final TaobaoChromeClient parent;
    private final ButtonDialog dialog;
    private final JsResult result;

    ConfirmDialogClickListener(TaobaoChromeClient parent, ButtonDialog dialog, JsResult result) {
        this.parent = parent;
        this.dialog = dialog;
        this.result = result;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        this.result.confirm();
    }
}

/*
 * Hooks WebView page events: progress updates go straight to the default handling, while
 * JavaScript alerts are replaced by the app's own ButtonDialog, whose single confirm button
 * releases the page.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

class TaobaoChromeClient extends WebChromeClient {
    TaobaoChromeClient(TaobaoWebViewActivity activity) {
        this.activity = activity;
    }

    final TaobaoWebViewActivity activity;

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Returning true tells the WebView the alert is handled here, so the JsResult must be
     * confirmed by ConfirmDialogClickListener or the page's script keeps waiting.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ButtonDialog confirmDialog = new ButtonDialog(activity, R.layout.layout_confirm_dialog,
                R.style.dialog, false);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setMessage(message);
        confirmDialog.setConfirmClickListener(new ConfirmDialogClickListener(this, confirmDialog,
                result));
        confirmDialog.show();
        return true;
    }
}

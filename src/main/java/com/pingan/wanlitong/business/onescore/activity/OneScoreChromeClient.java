/*
 * Shows page JavaScript alerts in the app's own ButtonDialog: onJsAlert puts the page message and
 * a confirm button in the dialog and hands the JsResult to a JsConfirmListener, which confirms it
 * on click.
 */
package com.pingan.wanlitong.business.onescore.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

class OneScoreChromeClient extends WebChromeClient {
    final OneSocreActivity activity;

    OneScoreChromeClient(OneSocreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        final ButtonDialog mMsgDialog = new ButtonDialog(activity,
                R.layout.layout_confirm_dialog, R.style.dialog, false);
        mMsgDialog.setConfirmText("确定");
        mMsgDialog.setMessage(message);

        mMsgDialog.setConfirmClickListener(new JsConfirmListener(this, mMsgDialog, result));

        mMsgDialog.show();
        // Returning true tells the WebView the alert is handled here, so it shows no default
        // dialog and waits for result.confirm().
        return true;
    }
}

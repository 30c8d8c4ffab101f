/*
 * Replaces JavaScript alerts from webView1 with the app's one-button dialog. The alerting script
 * waits until the button is pressed, and then DialogConfirmListener confirms the result.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

class BindScoreChromeClient extends WebChromeClient {
    final BindScoreActivity activity;

    BindScoreChromeClient(BindScoreActivity bindScoreActivity) {
        this.activity = bindScoreActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        final ButtonDialog dialog = new ButtonDialog(this.activity, R.layout.layout_confirm_dialog,
                R.style.dialog, false);
        dialog.setConfirmText("确定");
        dialog.setMessage(message);
        dialog.setConfirmClickListener(new DialogConfirmListener(this, dialog, result));
        dialog.show();
        // Returning true tells WebView this alert is handled here, so result must be confirmed
        // later or the page's script stays paused.
        return true;
    }
}

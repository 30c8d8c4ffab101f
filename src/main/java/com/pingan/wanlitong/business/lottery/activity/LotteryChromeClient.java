/*
 * Web chrome client for the lottery page. It shows the activity's progress dialog while loading
 * and replaces JavaScript alert boxes with the app's own confirm dialog.
 */
package com.pingan.wanlitong.business.lottery.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

class LotteryChromeClient extends WebChromeClient {
    final LotteryActivity activity;

    LotteryChromeClient(LotteryActivity a) {
        activity = a;
    }

    // 设置加载进度
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Every value below 100 asks for the dialog again; exactly 100 closes it.
        if (newProgress < 100) {
            activity.dialogTools.showProgressDialog();
        } else if (newProgress == 100) {
            activity.dialogTools.dismissProgressDialog();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

        // Returning true tells the WebView that this client owns the alert. The page waits until
        // DialogConfirmListener confirms the result, so the dialog must stay reachable until then.
        ButtonDialog dialog = new ButtonDialog(activity, R.layout.layout_confirm_dialog, R.style.dialog, false);
        dialog.setConfirmText("确定");
        dialog.setMessage(message);
        dialog.setConfirmClickListener(new DialogConfirmListener(LotteryChromeClient.this, dialog, result));
        dialog.show();
        return true;
    }


}

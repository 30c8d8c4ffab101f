/*
 * Shows a progress dialog while a game page loads and replaces JavaScript alerts with a native
 * dialog. The dialog's button, through ConfirmClickListener, closes it and confirms the result.
 */
package com.pingan.wanlitong.business.pingangame.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

class GameWebChromeClient extends WebChromeClient {
	final BaseWebGameActivity activity;

	GameWebChromeClient(BaseWebGameActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Every update below 100 asks for the dialog again, and exactly 100 dismisses it.
		if(newProgress < 100){
			activity.dialogTools.showProgressDialog();
		}else if(newProgress==100){
			activity.dialogTools.dismissProgressDialog();
		}
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

		final ButtonDialog dialog = new ButtonDialog(activity, R.layout.layout_confirm_dialog, R.style.dialog, false);
		dialog.setConfirmText("确定");
		dialog.setMessage(message);
		dialog.setConfirmClickListener(new ConfirmClickListener(this, dialog, result));
		dialog.show();

		// Returning true tells WebView the alert is handled here, so the JsResult has to be
		// confirmed later by the dialog button.
		return true;
	}

}

/*
 * Dismisses the alert dialog and then confirms the pending JavaScript result, so the page's
 * blocked alert() call can return once the user taps the button.
 */
package com.pingan.wanlitong.business.pingangame.activity;

import android.view.View;
import android.webkit.JsResult;

import com.pingan.common.view.ButtonDialog;

class ConfirmClickListener implements View.OnClickListener {
	final GameWebChromeClient chromeClient;
	final ButtonDialog dialog;
	final JsResult result;
	
	ConfirmClickListener(GameWebChromeClient chromeClient, ButtonDialog dialog, JsResult result) {
		super();
		this.chromeClient = chromeClient;
		this.dialog = dialog;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		result.confirm();
		
	}
}

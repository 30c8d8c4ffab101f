/*
 * Handles the confirm tap of a JavaScript alert dialog: it closes the dialog, then confirms the
 * JsResult so the page's waiting alert call returns.
 */
package com.pingan.wanlitong.business.webview.activiy;

import android.view.View;
import android.webkit.JsResult;

import com.pingan.common.view.ButtonDialog;

class ConfirmClickListener implements View.OnClickListener {
	final  AbsWebChromeClient webChromeClient;
	final  ButtonDialog dialog;
	final  JsResult result;

	ConfirmClickListener(AbsWebChromeClient webChromeClient,
			ButtonDialog dialog, JsResult result) {
		super();
		this.webChromeClient = webChromeClient;
		this.dialog = dialog;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		result.confirm();
	}
}

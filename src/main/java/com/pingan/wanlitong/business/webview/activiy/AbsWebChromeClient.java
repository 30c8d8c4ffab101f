/*
 * Shows JavaScript alerts from the page in the app's ButtonDialog and passes each page title to
 * the owning AbsWebViewActivity's title bar. Progress changes go straight to the default handler.
 */
package com.pingan.wanlitong.business.webview.activiy;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

class AbsWebChromeClient extends WebChromeClient{

	final AbsWebViewActivity activity;
	
	
	AbsWebChromeClient(AbsWebViewActivity tgtvty) {
		super();
		this.activity = tgtvty;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
	

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		  final ButtonDialog dialog = new ButtonDialog(activity,R.layout.layout_confirm_dialog,R.style.dialog,false);  
		  dialog.setConfirmText("确定");
		  dialog.setMessage(message);
		  dialog.setConfirmClickListener(new ConfirmClickListener(this,dialog,result));
		  dialog.show();  
		  // Returning true tells WebView that the alert is handled here, so no default dialog
		  // appears. The page's alert call stays pending until ConfirmClickListener confirms the
		  // result.
		  return true;
	}

	@Override
	public void onReceivedTitle(WebView w, String title) {
		activity.setTitleText(title);
		super.onReceivedTitle(w, title);
	}
}

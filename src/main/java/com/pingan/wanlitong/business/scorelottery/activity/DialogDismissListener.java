/*
 * Click handler that closes the dialog owned by the activity that the given ProductDetailsHandler
 * points to.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener{
	final ProductDetailsHandler handler;

	DialogDismissListener(ProductDetailsHandler h) {
		handler = h;
	}

	@Override
	public void onClick(View v) {
		handler.activity.dialogTools.dismiss();
	}
}

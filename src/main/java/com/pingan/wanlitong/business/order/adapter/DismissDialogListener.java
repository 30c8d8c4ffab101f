/*
 * Closes the given ButtonDialog on tap, without acting on the order held by the host
 * ExchangeCancelClickListener.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class DismissDialogListener implements View.OnClickListener {
	final ButtonDialog dialog;
	final ExchangeCancelClickListener host;

	DismissDialogListener(ExchangeCancelClickListener host, ButtonDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Closes the life order cancel confirmation dialog when its cancel button is tapped, leaving the
 * order as it was.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class DismissCancelDialogListener implements View.OnClickListener {
	final CancelOrderClickListener parent;
	final ButtonDialog dialog;

	DismissCancelDialogListener(CancelOrderClickListener parent, ButtonDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

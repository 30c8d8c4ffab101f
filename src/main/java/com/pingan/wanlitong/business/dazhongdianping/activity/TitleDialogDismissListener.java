/*
 * Dismiss callback that closes the stored ButtonDialog if it is still showing.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.DialogInterface;

import com.pingan.common.view.ButtonDialog;

class TitleDialogDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface dialog) {
		// This checks the stored dialog rather than the parameter, so it can close a dialog other
		// than the one that fired.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	TitleDialogDismissListener(DianpingBaseCustomTitleActivity activity, ButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final DianpingBaseCustomTitleActivity activity;
	final ButtonDialog dialog;
}

/*
 * Dismiss listener built with the win screen's share dialog. It keeps that dialog, and its
 * callback takes no action on dismissal.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.content.DialogInterface;

class WinDialogDismissListener implements DialogInterface.OnDismissListener {

	final LabaNewWinActivity.ShareDialog ownerDialog;

	WinDialogDismissListener(LabaNewWinActivity.ShareDialog dialog) {
		this.ownerDialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}

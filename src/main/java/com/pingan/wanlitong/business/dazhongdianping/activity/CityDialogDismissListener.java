/*
 * Dismiss callback that closes the stored ButtonDialog if it is still showing.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.DialogInterface;

import com.pingan.common.view.ButtonDialog;

class CityDialogDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface dialog) {
		// This checks the stored dialog rather than the parameter, so the callback can close a
		// dialog other than the one that fired it.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
	
	CityDialogDismissListener(DianPingSelectCityActivity activity, ButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final DianPingSelectCityActivity activity;
	final ButtonDialog dialog;
}

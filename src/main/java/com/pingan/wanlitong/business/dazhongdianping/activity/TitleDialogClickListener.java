/*
 * Button handler that only closes the title's city dialog and leaves the saved city and title
 * unchanged.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class TitleDialogClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Dismiss is skipped when the dialog is absent or already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	TitleDialogClickListener(DianpingBaseCustomTitleActivity activity, ButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final DianpingBaseCustomTitleActivity activity;
	final ButtonDialog dialog;
}

/*
 * Click handler that only closes the city dialog and leaves the city selection screen open, unlike
 * the cancel handler, which also finishes it.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class CityDialogDismissClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Dismiss is skipped when no dialog was given or it is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	CityDialogDismissClickListener(DianPingSelectCityActivity activity, ButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	final DianPingSelectCityActivity activity;
	final ButtonDialog dialog;

}

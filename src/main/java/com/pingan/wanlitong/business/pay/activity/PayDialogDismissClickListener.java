/*
 * Click handler that closes the dialog currently shown by the activity's dialog helper and leaves
 * the pay screen open.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class PayDialogDismissClickListener implements android.view.View.OnClickListener {

    final PayActivity activity;

	PayDialogDismissClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.dialogTools.dismissDialog();
	}
}

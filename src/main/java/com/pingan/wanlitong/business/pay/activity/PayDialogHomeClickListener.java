/*
 * Dismisses the given button dialog and starts the home screen with a plain intent that has no
 * extras.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.home.activity.HomeActivity;

class PayDialogHomeClickListener implements View.OnClickListener {

    final PayActivity activity;
    final ButtonDialog dialog;

	PayDialogHomeClickListener(PayActivity activity, ButtonDialog dialog) {
		this.activity = activity;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
		// Nothing finishes the pay activity here; the handler only starts the new home screen.
		activity.startActivity(intent);
	}
}

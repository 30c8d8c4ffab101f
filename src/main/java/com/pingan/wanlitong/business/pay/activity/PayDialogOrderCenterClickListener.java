/*
 * Closes the given dialog, then starts the home screen with extras that request the order center
 * for this purchase's order type.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.home.activity.HomeActivity;

class PayDialogOrderCenterClickListener implements View.OnClickListener {

    final PayActivity activity;
    final ButtonDialog dialog;

	PayDialogOrderCenterClickListener(PayActivity activity, ButtonDialog dialog) {
		this.activity = activity;
        this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
		intent.putExtra("needToOrderCenter", true);
		// The order type is read from the activity's product type each time the button is clicked,
		// so it follows any change to that field.
		intent.putExtra("orderType", PayActivity.getOrderType(activity, activity.productType));
		intent.putExtra("flag", true);
		// The pay activity is left running after the jump.
		activity.startActivity(intent);
	}
}

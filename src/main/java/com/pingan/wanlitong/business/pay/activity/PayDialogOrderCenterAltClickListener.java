/*
 * Dialog button handler that dismisses its dialog and opens the home screen with extras that ask
 * it to go to the order center.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.home.activity.HomeActivity;

class PayDialogOrderCenterAltClickListener implements View.OnClickListener {

    final PayActivity activity;
    final ButtonDialog dialog;

	PayDialogOrderCenterAltClickListener(PayActivity activity, ButtonDialog dialog) {
		this.activity = activity;
        this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
		intent.putExtra("needToOrderCenter", true);
		// The order type is worked out when the button is clicked, by passing the activity's
		// current product type to PayActivity.getOrderType.
		intent.putExtra("orderType", PayActivity.getOrderType(activity, activity.productType));
		// The flag extra is always set to true. The pay activity itself is not finished.
		intent.putExtra("flag", true);
		activity.startActivity(intent);
	}
}

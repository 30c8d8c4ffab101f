/*
 * Cancel handler of the coupon dialog: it only dismisses the dialog and leaves the order
 * untouched, and the stored activity is not used.
 */
package com.pingan.wanlitong.business.order.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class CouponDismissClickListener implements View.OnClickListener {

	final CouponTicketOrderDetailActivity activity;
	final ButtonDialog dialog;

	public CouponDismissClickListener(CouponTicketOrderDetailActivity activity,ButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

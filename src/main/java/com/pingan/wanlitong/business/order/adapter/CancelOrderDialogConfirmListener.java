/*
 * Runs when the user confirms a life order cancel. It closes the dialog, then sends the cancel
 * through the hosting BaseOrderCenterActivity for flagged orders, or through
 * LifeOrderAdapter.cancelOrder otherwise.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.order.activity.BaseOrderCenterActivity;

class CancelOrderDialogConfirmListener implements View.OnClickListener {
	final CancelOrderClickListener parent;
	final ButtonDialog dialog;

	CancelOrderDialogConfirmListener(CancelOrderClickListener parent, ButtonDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (parent.bean.getOrderFlag()) {
			((BaseOrderCenterActivity) parent.adapter.context).cancelOrder(parent.bean.getOrderId(), parent.position);
		} else {
			// On this path the adapter's context must be a LifeOrderActivity, because cancelOrder
			// casts it.
			parent.adapter.cancelOrder(parent.bean, parent.position);
		}
	}
}

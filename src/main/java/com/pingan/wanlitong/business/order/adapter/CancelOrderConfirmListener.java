/*
 * Confirm-button handler for a cancel dialog owned by an ExchangeCancelClickListener. It closes
 * the dialog, then asks the hosting BaseOrderCenterActivity either to cancel the order or to
 * return its points, depending on the order flag.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.order.activity.BaseOrderCenterActivity;

class CancelOrderConfirmListener implements View.OnClickListener {

	final ButtonDialog dialog;
	final ExchangeCancelClickListener host;

	CancelOrderConfirmListener(ExchangeCancelClickListener host, ButtonDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Orders with an empty or null id are ignored once the dialog has closed.
		if (!TextUtils.isEmpty(host.goods.getOrderId())) {
			if (host.goods.getOrderFlag()) {
				((BaseOrderCenterActivity) host.adapter.context).cancelOrder(host.goods.getOrderId(), host.position);
			} else {
				((BaseOrderCenterActivity) host.adapter.context).returnBackPoints(host.goods.getOrderId()
						, host.position, host.goods.getOrderStatus());
			}
		}
	}
}

/*
 * Opens the order list that matches the product being paid for, then closes the pay screen.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.order.util.OrderIntentHelper;

/**
 * 跳转到订单列表页面
 */
class PayOrderListClickListener implements android.view.View.OnClickListener {

    final PayActivity activity;

	PayOrderListClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Product types 0, 2 and 10 map to list type 2, type 1 maps to 4 and type 8 maps to 3. Any
		// other type stays 0; for example, product type 8 opens list type 3.
		int type = 0;
		if ((0 == activity.productType) || (2 == activity.productType) || (10 == activity.productType)) {
			type = 2;
		} else if (1 == activity.productType) {
			type = 4;
		} else if (8 == activity.productType) {
			type = 3;
		}
		Intent orderIntent = OrderIntentHelper.getOrderActivityIntent(activity, type);
		activity.startActivity(orderIntent);
		// The pay screen finishes after starting the list, so going back does not return to it.
		activity.finish();
	}
}

/*
 * Opens the deal detail screen for the product of the order shown by the owning order detail
 * activity.
 */
package com.pingan.wanlitong.business.order.activity;

import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;

class DianPingDealClickListener implements View.OnClickListener {
	final DianpingOrderDetailActivity activity;

	DianPingDealClickListener(DianpingOrderDetailActivity dianpingOrderDetailActivity) {
		activity = dianpingOrderDetailActivity;
	}

	@Override
	public void onClick(View v) {
		// The product id is read from activity.order at click time, so that order must already be
		// set when the view is tapped.
		DianPingDealDetailActivity.launch(activity, activity.order.getProductId());
	}
}

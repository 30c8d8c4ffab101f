/*
 * On click, starts the electronic coupon list screen from the owning order detail activity.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.ticket.activity.ElectronicCouponListActivity;

class ElectronicCouponClickListener implements View.OnClickListener {
	final DianpingOrderDetailActivity activity;

	ElectronicCouponClickListener(DianpingOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The intent carries no extras; the list screen gets only its class and the launching
		// context.
		Intent intent = new Intent(activity, ElectronicCouponListActivity.class);

		activity.startActivity(intent);

	}
}

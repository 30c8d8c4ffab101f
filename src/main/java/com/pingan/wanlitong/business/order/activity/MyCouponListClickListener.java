/*
 * On click, builds an intent for the "mycouponlist" keyword with the "kuanter_channel" channel and
 * starts it from the order detail activity.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class MyCouponListClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	MyCouponListClickListener(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = RequestParamsBuilder.buildKeywordIntent(activity, "mycouponlist",
				"kuanter_channel");
		// The builder can hand back null; then nothing is started and the tap has no effect.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}

/*
 * Starts the home screen with the web pay activity's order type so that it can go to the order
 * center for that type.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

/**
 * 跳转到订单中心
 */
class WebPayOrderCenterClickListener implements View.OnClickListener {

    final WebPayActivity activity;

	WebPayOrderCenterClickListener(WebPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra("needToOrderCenter", true); // 需要跳转到订单中心
		intent.putExtra("orderType", activity.orderType);
		// The web pay activity is not finished and stays beneath the started screen.
		activity.startActivity(intent);
	}
}

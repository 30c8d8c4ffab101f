/*
 * Does the same jump to the order center as the plain order center handler, but first clears the
 * web pay activity's paid flag.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

/**
 * 跳转到订单中心，清零支付标志
 */
class WebPayResetOrderCenterClickListener implements View.OnClickListener {

    final WebPayActivity activity;
	WebPayResetOrderCenterClickListener(WebPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is cleared before the home screen starts, so it is already false if this
		// activity is resumed later.
		activity.paid = false;
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra("needToOrderCenter", true); // 需要跳转到订单中心
        intent.putExtra("orderType", activity.orderType);
		activity.startActivity(intent);
	}
}

/*
 * Click handler on the coupon result screen that opens the exchange-goods order activity and then
 * finishes the result screen, so going back from the order screen does not land on the result
 * again.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;

class CouponResultToOrderListener implements View.OnClickListener {
	final ScoreMallCouponResultSucessActivity activity;

	CouponResultToOrderListener(ScoreMallCouponResultSucessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intentResult = new Intent();
		intentResult.setClass(activity, ExchangeGoodsOrderActivity.class);
		activity.startActivity(intentResult);
		activity.finish();
	}
}

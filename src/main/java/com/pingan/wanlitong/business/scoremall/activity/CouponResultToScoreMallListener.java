/*
 * Click handler on the coupon result screen that opens the score mall home activity and then
 * finishes the result screen, removing it from the back stack.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.content.Intent;
import android.view.View;

class CouponResultToScoreMallListener implements View.OnClickListener {
	final ScoreMallCouponResultSucessActivity activity;

	CouponResultToScoreMallListener(ScoreMallCouponResultSucessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intentResult = new Intent();
		intentResult.setClass(activity, ScoreMallActivity.class);
		activity.startActivity(intentResult);
		activity.finish();
	}
}

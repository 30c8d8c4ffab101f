/*
 * Starts FillCallsPayResultActivity from the submit page when next is tapped; the submit activity
 * is not finished, so it stays on the back stack.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.content.Intent;
import android.view.View;

/**
 * 支付提交，进入付款结果页
 */
class PaySubmitClickListener implements View.OnClickListener{
	final FillCallsPaySubmitActivity activity;
	PaySubmitClickListener(FillCallsPaySubmitActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FillCallsPayResultActivity.class);
		activity.startActivity(intent);
	}
}

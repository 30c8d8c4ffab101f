/*
 * Opens the business list for the detail activity's current deal by handing its deal id to
 * BusinessListActivity.start.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

class DealBusinessListClickListener implements View.OnClickListener {
	final DianPingDealDetailActivity activity;
	
	DealBusinessListClickListener(DianPingDealDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BusinessListActivity.start(activity, activity.dealId);
	}
}

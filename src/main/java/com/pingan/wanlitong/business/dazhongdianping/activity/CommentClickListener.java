/*
 * Opens the comment screen for the deal shown in the detail activity, passing its id under the
 * "dealId" extra, which DianpingProductCommentActivity reads in process.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.view.View;

class CommentClickListener implements View.OnClickListener {
	final DianPingDealDetailActivity activity;
	
	CommentClickListener(DianPingDealDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DianpingProductCommentActivity.class);
		intent.putExtra("dealId", activity.dealId);
		activity.startActivity(intent);
	}
}

/*
 * Handles a tap on one category slot of DianpingHomeHeader. It logs an analytics event with the
 * category name, then starts DianpingTuanListActivity through the header's context. The extras
 * carry the category name, the nearby sort label and DianPingHomeActivity as the source.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingHomeActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingTuanListActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;

class CategoryClickListener implements View.OnClickListener{
	final DianpingHomeHeader header;
	final DianpingHomeResponse.CategoryBean category;

	CategoryClickListener(DianpingHomeHeader header, DianpingHomeResponse.CategoryBean category){
		this.header = header;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackFormattedEvent(header.context, EventPattern.DIANPING_HOME_CATEGORY, category.getName());
		
		Intent intent = new Intent(header.context, DianpingTuanListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("category", category.getName());
		// This listener sends the nearby sort label, while openCategory in DianpingHomeHeaderView
		// sends the smart sort label.
		bundle.putString("orderby", DianPingHelper.sortNearbyLabel);
		intent.putExtra("source", DianPingHomeActivity.class);
		intent.putExtras(bundle);
		header.context.startActivity(intent);
	}
}

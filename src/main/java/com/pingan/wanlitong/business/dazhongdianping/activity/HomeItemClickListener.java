/*
 * Opens the detail screen for a tapped home-page deal and records a hot-deal tracking event using
 * the raw list position.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final DianPingHomeActivity activity;
	
	HomeItemClickListener(DianPingHomeActivity activity){
		this.activity = activity;
	}

	/**
	 * 事件统计使用列表中的原始位置，取数据时减去头部视图数量
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with one header, position 3 maps to adapter item 2, while a tap on the header
		// itself gives -1 and is ignored.
		int index = position - activity.dealListView.getHeaderViewsCount();
		
		if(index >= 0){
			DianpingHomeResponse.DealsBean deals = activity.dealAdapter.getItem(index);
			if (deals != null){

				EventTracker.trackIndexedEvent(activity, EventPattern.DIANPING_HOME_HOT, position, deals.getDeal_id());
		
				DianPingDealDetailActivity.launch(activity, deals.getDeal_id());
			}
		}
	}
}

/*
 * Handles taps on the detail screen's list of other deals: it logs an analytics event with the
 * one-based position and the deal title, then opens that deal's own detail screen.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tendcloud.tenddata.TCAgent;

class DealItemClickListener implements AdapterView.OnItemClickListener {
	final DianPingDealDetailActivity activity;
	
	DealItemClickListener(DianPingDealDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		TCAgent.onEvent(activity, "点评商品详情页_其他团购商品的点击量", "点评商品详情页其他团购_第" + (position + 1) + "位"
        		+ activity.otherDealList.get(position).title);
		DianPingDealDetailActivity.launch(activity, activity.otherDealList.get(position).deal_id);
	}
}

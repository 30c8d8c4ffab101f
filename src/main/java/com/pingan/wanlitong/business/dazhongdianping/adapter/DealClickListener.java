/*
 * Handles a tap on one deal row inside a merchant item of TuanListAdapter. It records an analytics
 * event with the merchant's 1-based list position and name and the deal's 1-based index and title,
 * then opens the deal detail screen for that deal's id. The adapter's context must be an Activity
 * for the launch cast.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean;
import com.tendcloud.tenddata.TCAgent;

	class DealClickListener implements View.OnClickListener {
		final int position;
		final int dealIndex;
		final TuanBusinessListBean.Deals deal;
		final TuanBusinessListBean.Business business;
		final TuanListAdapter adapter;
		
		DealClickListener(TuanListAdapter adapter, int position, TuanBusinessListBean.Business business, int dealIndex, TuanBusinessListBean.Deals deal) {
			this.adapter = adapter;
			this.position = position;
			this.business = business;
			this.dealIndex = dealIndex;
			this.deal = deal;
		}

		@Override
		public void onClick(View v) {
			// For example, list position 0 and deal index 1 are logged as 第1位 and 第2位.
			TCAgent.onEvent(adapter.context, "点评团购商品列表_点击列表页的商品点击", "团购商品列表第" + (position + 1) 
					+ "位" + business.getName() + "第" + (dealIndex + 1) + "位" + deal.getTitle());
			DianPingDealDetailActivity.launch((Activity) adapter.context, deal.getDeal_id());
		}
	}

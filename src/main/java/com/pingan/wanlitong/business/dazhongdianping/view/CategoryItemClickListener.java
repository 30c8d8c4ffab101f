/*
 * Handles item taps on the fast-entry grid of DianpingHomeHeaderView. It reads the tapped
 * CategoryBean from that view's adapter and hands the bean's name to openCategory, which tracks
 * the event and starts the list activity.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;

/**
 * 点评网格item监听器
 *
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final DianpingHomeHeaderView headerView;
	final Context context;

	CategoryItemClickListener(DianpingHomeHeaderView headerView, Context context) {
		this.headerView = headerView;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter directly. Only the name is passed on.
		DianpingHomeResponse.CategoryBean category = headerView.fastEntryAdapter.getItem(position);
		headerView.openCategory(context, category.getName());
	}
}

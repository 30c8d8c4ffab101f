/*
 * Flips the isShowAll flag on one merchant when its expand or collapse row is tapped, then
 * notifies the adapter. The adapter then redraws that merchant with either two deals or all of
 * them.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean;

class ShowAllClickListener implements View.OnClickListener {
	final TuanListAdapter adapter;
	final TuanBusinessListBean.Business business;

	ShowAllClickListener(TuanListAdapter adapter, TuanBusinessListBean.Business business) {
		this.adapter = adapter;
		this.business = business;
	}
	
	@Override
	public void onClick(View v) {
		// The flag lives on the business object itself, so the expanded state survives view
		// recycling.
		if(this.business.isShowAll) {
			this.business.isShowAll = false;
		} else this.business.isShowAll = true;
		adapter.notifyDataSetChanged();
	}
}

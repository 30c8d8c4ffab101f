/*
 * Pull handler for the order-center lists. Refresh resets pageNo to 1 and load-more increments it
 * (2 becomes 3) before each new request, and the list parsers clear their data only when pageNo is
 * 1.
 */
package com.pingan.wanlitong.business.order.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

class BaseOrderCenterRefreshListener implements XListView.XListViewListener {

	final BaseOrderCenterActivity activity;

	public BaseOrderCenterRefreshListener(BaseOrderCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNo = 1;
		activity.requestNetData();
	}

	@Override
	public void onLoadMore() {
		activity.pageNo++;
		activity.requestNetData();
	}

}

/*
 * Drives paging of the brand list. Pull-to-refresh resets the activity's page to 1 and load-more
 * increments it, and both then call loadBrands.
 */
package com.pingan.wanlitong.business.storefront.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

class ListPagingListener implements XListView.IXListViewListener {
	final StoreFrontConsumeActivity activity;

	ListPagingListener(StoreFrontConsumeActivity activity) {
		this.activity = activity; 
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadBrands();
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadBrands();
	}

}

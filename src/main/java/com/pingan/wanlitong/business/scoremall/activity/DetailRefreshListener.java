/*
 * Connects the category detail list's pull-to-refresh and load-more gestures to the activity's
 * loadProducts, passing REFRESH_MODE for a refresh and LOAD_MORE_MODE for loading more.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

class DetailRefreshListener implements XListView.XListViewListener {
	final ScoreMallCategoryDetailActivity activity;

	DetailRefreshListener(ScoreMallCategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadProducts(ScoreMallCategoryDetailActivity.LoadMode.REFRESH_MODE);
	}

	@Override
	public void onLoadMore() {
		activity.loadProducts(ScoreMallCategoryDetailActivity.LoadMode.LOAD_MORE_MODE);
	}
}

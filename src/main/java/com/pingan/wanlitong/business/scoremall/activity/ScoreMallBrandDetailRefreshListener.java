/*
 * Forwards the list's pull-to-refresh and load-more callbacks to the brand detail activity's
 * loadProducts with REFRESH_MODE or LOAD_MORE_MODE. All loading work stays in the activity.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

class ScoreMallBrandDetailRefreshListener implements XListView.XListViewListener {
	final ScoreMallBrandDetailActivity activity;

	ScoreMallBrandDetailRefreshListener(ScoreMallBrandDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadProducts(ScoreMallBrandDetailActivity.LoadMode.REFRESH_MODE);

	}

	@Override
	public void onLoadMore() {
		activity.loadProducts(ScoreMallBrandDetailActivity.LoadMode.LOAD_MORE_MODE);
	}
}

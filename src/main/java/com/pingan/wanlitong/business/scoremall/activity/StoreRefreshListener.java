/*
 * Forwards the store list's refresh and load-more gestures to loadStores. Both reuse the
 * selectedProvince, selectedCity and selectedDistrict held on the activity, which the city picker
 * listener updates, so paging stays in the chosen area.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

class StoreRefreshListener implements XListView.XListViewListener {
	final ScoreMallStoreInfoActivity activity;

	StoreRefreshListener(ScoreMallStoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadStores(ScoreMallStoreInfoActivity.LoadMode.REFRESH_MODE, activity.selectedProvince,
				activity.selectedCity, activity.selectedDistrict);
	}

	@Override
	public void onLoadMore() {
		activity.loadStores(ScoreMallStoreInfoActivity.LoadMode.LOAD_MORE_MODE, activity.selectedProvince,
				activity.selectedCity, activity.selectedDistrict);
	}
}

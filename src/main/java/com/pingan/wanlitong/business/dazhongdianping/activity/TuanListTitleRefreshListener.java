/*
 * Calls refresh on the tuan fragment with the extras of the intent that started the activity. It
 * does nothing when no fragment exists yet.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

class TuanListTitleRefreshListener implements DianpingBaseCustomTitleActivity.RefreshListener {
	@Override
	public void onRefresh() {
		if (activity.tuanFragment != null) {
			activity.tuanFragment.refresh(activity.getIntent().getExtras());
		}
	}

	TuanListTitleRefreshListener(DianpingTuanListActivity activity) {
		this.activity = activity;
	}

	final DianpingTuanListActivity activity;
}

/*
 * Records one analytics event for each title tap on the tuan list page, with the activity as
 * context and the same text passed as both event arguments.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.analytics.EventTracker;

class TuanListTitleListener implements DianpingBaseCustomTitleActivity.TitleClickListener {

	@Override
	public void onSearchClick() {
		EventTracker.trackEvent(activity, "点评团购列表-城市点击", "点评团购列表-城市点击");
	}

	@Override
	public void onCityClick() {
		EventTracker.trackEvent(activity, "点评团购列表-搜索点击", "点评团购列表-搜索点击");
	}

	TuanListTitleListener(DianpingTuanListActivity activity) {
		this.activity = activity;
	}

	final DianpingTuanListActivity activity;
}

/*
 * Title-bar callbacks for the home screen that only record tracking events: the search tap and the
 * city tap each log one custom event and take no other action.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class HomeTitleBarListener implements DianpingBaseCustomTitleActivity.TitleClickListener {
	final DianPingHomeActivity activity;
	
	HomeTitleBarListener(DianPingHomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSearchClick() {
		EventTracker.trackCustomEvent(activity, TrackingEvent.DIANPING_HOME_CITY);
	}

	@Override
	public void onCityClick() {
		EventTracker.trackCustomEvent(activity, TrackingEvent.DIANPING_HOME_SEARCH);
	}
}

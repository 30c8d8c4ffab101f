/*
 * Click handler for one fast-entry icon, bound to that icon when created: it logs the icon's name
 * as a custom analytics event and then opens the icon's link.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class FastEntryClickListener implements View.OnClickListener {
	final HomeFastEntryView fastEntryView;
	final Home50Response.Icon icon;
	FastEntryClickListener(HomeFastEntryView fastEntryView, Home50Response.Icon icon){
		this.fastEntryView = fastEntryView;
		this.icon = icon;
	}
	@Override
	public void onClick(View arg0) {
		// The icon name is sent as the event detail, so each icon is counted apart under the same
		// event.
		EventTracker.trackCustomEventWithName(fastEntryView.getContext(), TrackingEvent.TOP_CHOICE_FAST_ENTRY_OTHER, icon.name);
		RequestParamsBuilder.openKeyword(fastEntryView.getContext(), icon.link);
	}
}

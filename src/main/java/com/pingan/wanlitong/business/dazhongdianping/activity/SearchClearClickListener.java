/*
 * Clear-history handler that erases the stored Dianping hot searches, empties the in-memory
 * searchHistory list, then redraws the history view.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

import com.pingan.wanlitong.prefs.PlatformSearchHistory;

class SearchClearClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		PlatformSearchHistory.getInstance().clearDianpingHot(activity);
		// Both the stored and the in-memory copies are cleared, so the redraw shows no entries.
		activity.searchHistory.clear();
		activity.refreshHistoryView();
	}

	SearchClearClickListener(DianPingSearchActivity activity) {
		this.activity = activity;
	}

	final DianPingSearchActivity activity;

}

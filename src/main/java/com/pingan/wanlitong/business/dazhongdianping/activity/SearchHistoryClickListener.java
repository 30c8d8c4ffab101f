/*
 * Fills the search box with the tapped history entry and runs a search on it.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.searchEdit.setText(activity.searchHistory.get(position));
		// The cursor is placed after the last character so further typing appends to the entry.
		activity.searchEdit.setSelection(activity.searchEdit.length());
		activity.performSearch(false);
	}

	SearchHistoryClickListener(DianPingSearchActivity activity) {
		this.activity = activity;
	}

	final DianPingSearchActivity activity;

}

/*
 * Reruns a search for the tapped history entry by putting it into the search box, moving the
 * cursor after it, and searching.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SearchHistoryItemClickListener implements OnItemClickListener{

	final TaoBaoSearchNewActivity activity;
	
	
	SearchHistoryItemClickListener(TaoBaoSearchNewActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.searchHistory directly, so that list must be in the order
		// the adapter shows.
		activity.searchEdit.setText(activity.searchHistory.get(position));
		activity.searchEdit.setSelection(activity.searchEdit.length());
		activity.performSearch();
	}

	
}

/*
 * Puts the tapped suggestion into the search box, places the cursor after its last character and
 * runs the search.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class HotKeywordItemClickListener implements OnItemClickListener{

	final TaoBaoSearchNewActivity activity;

	
	HotKeywordItemClickListener(TaoBaoSearchNewActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.suggestions directly, so that list must be in the order
		// the adapter shows.
		activity.searchEdit.setText(activity.suggestions.get(position));
		activity.searchEdit.setSelection(activity.searchEdit.length());
		activity.performSearch();
	}

}

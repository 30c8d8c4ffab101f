/*
 * Empties the stored search history and the activity's in-memory list, then redraws the history
 * view so it shows the cleared state.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.pingan.wanlitong.prefs.PlatformSearchHistory;

class ClearHistoryClickListener implements OnClickListener{

	final TaoBaoSearchNewActivity activity;
	
	
	ClearHistoryClickListener(TaoBaoSearchNewActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		PlatformSearchHistory.getInstance().clearTaobaoHot(activity);
		activity.searchHistory.clear();
		activity.refreshHistoryView();
	}

	
}

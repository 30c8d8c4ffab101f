/*
 * Selects the history tab: its title is marked selected and set to size 20, the hot keyword title
 * drops to 18, and the history view is redrawn.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SelectFirstTabClickListener implements OnClickListener{

	final TaoBaoSearchNewActivity activity;
	
	
	SelectFirstTabClickListener(TaoBaoSearchNewActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.historyTitleText.setSelected(true);
		activity.historyTitleText.setTextSize(20);
		activity.hotKeywordText.setSelected(false);
		activity.hotKeywordText.setTextSize(18);
		activity.refreshHistoryView();
	}

	
}

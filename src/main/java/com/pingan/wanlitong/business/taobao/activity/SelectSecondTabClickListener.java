/*
 * Selects the hot keyword tab, mirroring SelectFirstTabClickListener: the titles swap selected
 * state and sizes 20 and 18, the history panel is hidden, and the hot keyword panel is shown.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SelectSecondTabClickListener implements OnClickListener{

	final TaoBaoSearchNewActivity activity;
	
	
	
	SelectSecondTabClickListener(TaoBaoSearchNewActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View v) {
		activity.historyTitleText.setSelected(false);
		activity.historyTitleText.setTextSize(18);
		activity.hotKeywordText.setSelected(true);
		activity.hotKeywordText.setTextSize(20);
		activity.historyLayout.setVisibility(View.GONE);
		activity.hotKeywordsAllLayout.setVisibility(View.VISIBLE);
	}

	
}

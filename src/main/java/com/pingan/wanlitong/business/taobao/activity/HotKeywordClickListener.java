/*
 * Runs a search for a tapped hot keyword: the keyword is added to history, the whole history is
 * saved as JSON, and the keyword's link is opened.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse.HotKeyword;
import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse.SearchHistoryResultBean;
import com.pingan.wanlitong.prefs.PlatformSearchHistory;
import com.pingan.wanlitong.util.JsonParser;

class HotKeywordClickListener implements OnClickListener{

	final TaoBaoSearchNewActivity activity;
	
	
	HotKeywordClickListener(TaoBaoSearchNewActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		// The view tag must be a HotKeyword; its name goes into history, while its link, not the
		// name, is what gets opened.
		HotKeyword keyword = (HotKeyword)v.getTag();
		activity.addToHistory(keyword.name);
		// The history is saved after addToHistory, so the stored JSON already includes this
		// keyword.
		SearchHistoryResultBean historyBean = new SearchHistoryResultBean();
		historyBean.setSearchHistoryList(activity.searchHistory);
		PlatformSearchHistory.getInstance().saveTaobaoHot(activity, JsonParser.toJson(historyBean));
		activity.openSearchResult(keyword.link, true);
	}

	
}

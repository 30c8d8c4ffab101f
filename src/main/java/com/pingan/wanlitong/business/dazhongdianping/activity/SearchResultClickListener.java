/*
 * Handles a tap on a suggestion. An entry that is not a deal runs a normal search, while a deal
 * entry puts its title in the search box, saves the search and opens that deal's detail page.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.search.bean.MatchQueryResultResponse;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes matchedDeals directly, so that list must be in the same order the
		// adapter shows.
		MatchQueryResultResponse.DealBean bean = activity.matchedDeals.get(position);
		if (!bean.isDeal) {
			//搜索
			activity.performSearch(false);
		} else {
			activity.searchEdit.setText("" + bean.title);
			activity.searchEdit.setSelection(activity.searchEdit.length());
			activity.saveAndShowSearch(false);
			DianPingDealDetailActivity.launch(activity, bean.deal_id);
		}
	}

	SearchResultClickListener(DianPingSearchActivity activity) {
		this.activity = activity;
	}

	final DianPingSearchActivity activity;

}

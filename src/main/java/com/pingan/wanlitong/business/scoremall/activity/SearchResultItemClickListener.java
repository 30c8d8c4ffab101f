/*
 * Opens the product detail screen for a tapped search result, passing its goods id and repository
 * id plus the fixed arguments "1" and 1. A null item from the adapter is ignored.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallSearchResultBean;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final ScoreMallSearchResultActivity activity;

	SearchResultItemClickListener(ScoreMallSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ScoreMallSearchResultBean item = activity.resultAdapter.getItem(position);
		if(item != null){
			ScoreMallProductDetailActivity.start(activity, item.getGoodsId(),
					item.getRepositoryId(), "1", 1);
		}
	}
}

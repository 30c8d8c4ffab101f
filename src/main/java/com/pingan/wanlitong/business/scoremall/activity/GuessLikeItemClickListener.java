/*
 * Handles a tap in the product detail screen's guess-you-like list by opening a product detail
 * screen for the tapped item. It reuses the current screen's cateAreaId and productType, and
 * ignores a null item from the adapter.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallGuessLikeBean;

class GuessLikeItemClickListener implements AdapterView.OnItemClickListener {
	final ScoreMallProductDetailActivity activity;

	GuessLikeItemClickListener(ScoreMallProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ScoreMallGuessLikeBean item = activity.guessLikeAdapter.getItem(position);
		if(item != null){
			ScoreMallProductDetailActivity.start(activity, item.getProductId(),
					item.getRepositoryId(), activity.cateAreaId, activity.productType);
		}
	}
}

/*
 * Opens a follow-up screen when an award row on the rankings screen is tapped. The screen is
 * chosen from the tapped award's type code.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class RankingItemClickListener implements AdapterView.OnItemClickListener {

	final LabaRankingsActivity activity;

	RankingItemClickListener(LabaRankingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Type "10" opens the "mycouponlist" keyword intent and "09" opens "ordercenter_quan". Any
	 * other type does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		
		//优惠券
		if (activity.goodsList.get(position).getType().equals("10")) {
			Intent intent = RequestParamsBuilder.buildKeywordIntent(activity, "mycouponlist");
			// A null intent from the builder means nothing is started.
			if (intent != null) {
				activity.startActivity(intent);
			}
		}
		if (activity.goodsList.get(position).getType().equals("09")) {
			Intent intent = RequestParamsBuilder.buildKeywordIntent(activity, "ordercenter_quan");
			if (intent != null) {
				activity.startActivity(intent);
			}
		}
					
	}
}

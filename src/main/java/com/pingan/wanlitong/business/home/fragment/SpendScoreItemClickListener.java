/*
 * Opens the page linked by a tapped spend-points grid ad, and tracks it under the ad link's entry
 * in KeyWord.keyWordMaps.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.home.bean.SpendScoreResponse;
import com.pingan.wanlitong.common.KeyWord;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.util.ListUtils;

class SpendScoreItemClickListener implements AdapterView.OnItemClickListener {
	final HomeSpendScoreFragment fragment;

	SpendScoreItemClickListener(HomeSpendScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Taps are ignored when the adapter has no items or the position is outside 0 to size - 1,
		// so a stale position after a refill cannot index past the list.
		if (!ListUtils.isEmpty(fragment.adapter.getItems()) && position >= 0 && position < fragment.adapter.getItems().size()) {
			SpendScoreResponse.Ads ads = fragment.adapter.getItems().get(position);
			Intent intent = RequestParamsBuilder.buildKeywordIntent(fragment.getActivity(), ads.link);
			// When buildKeywordIntent returns null for a link, nothing is tracked or opened; here
			// tracking happens only when an intent exists.
			if (intent != null) {
				String keyword = KeyWord.keyWordMaps.get(ads.link);
				EventTracker.trackEvent(fragment.getActivity(), "花积分-#" + keyword + "#",
						"花积分-#" + keyword + "#");
				fragment.startActivity(intent);
			}
		}
	}
}

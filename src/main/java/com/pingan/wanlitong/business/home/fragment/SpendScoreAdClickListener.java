package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.home.bean.SpendScoreResponse;
import com.pingan.wanlitong.common.KeyWord;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class SpendScoreAdClickListener implements View.OnClickListener {
	final HomeSpendScoreFragment fragment;
	final SpendScoreResponse.Ads ads;

	SpendScoreAdClickListener(HomeSpendScoreFragment fragment, SpendScoreResponse.Ads ads) {
		this.fragment = fragment;
		this.ads = ads;
	}

	@Override
	public void onClick(View v) {
		// Navigation goes through openKeyword, which takes the same link field as the grid. Tracking
		// happens whether or not a page opens.
		RequestParamsBuilder.openKeyword(fragment.getActivity(), ads.link);
		String keyword = KeyWord.keyWordMaps.get(ads.link);
		EventTracker.trackEvent(fragment.getActivity(), "花积分-#底部Tab" + keyword + "#",
			"花积分-#底部Tab" + keyword + "#");
	}
}

/*
 * Receives the spend-points CMS response and parses it into a SpendScoreResponse. On success it
 * refills the fragment's grid and bottom bar and caches the result in HomePrefs for the next
 * start.
 */
package com.pingan.wanlitong.business.home.fragment;

import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.home.bean.SpendScoreResponse;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;

class SpendScoreResponseCallback implements ResponseCallback {
	final HomeSpendScoreFragment fragment;

	SpendScoreResponseCallback(HomeSpendScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void deliver(Object response, int taskId) {
		try {
			// The raw bytes are decoded with the platform default charset.
			String json = new String((byte[]) response);
			Logger2.error(json);
			SpendScoreResponse spendScoreResponse = JsonParser.parse(json, SpendScoreResponse.class);
			// Both the response and its result must report success; otherwise the shown content
			// and the cache stay as they were.
			if (spendScoreResponse.isSuccess() && spendScoreResponse.isResultSuccess()) {
				ArrayList<SpendScoreResponse.Ads> ads = spendScoreResponse.getAds();
				fragment.adapter.setItems(ads);
				SpendScoreResponse.Menus menus = spendScoreResponse.getMenus();
				fragment.updateMenus(menus);
				HomePrefs.getInstance().setSpendScoreResult(spendScoreResponse.getResult());
			}
		} catch (Exception e) {
			// Any failure, such as a cast, parse or UI update error, is only printed; a failure
			// before setSpendScoreResult leaves the cache unchanged.
			e.printStackTrace();
		}
	}
}

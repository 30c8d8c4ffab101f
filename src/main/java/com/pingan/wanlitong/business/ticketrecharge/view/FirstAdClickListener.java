/*
 * Opens the link of the first advert in the list given to the ad view; the item is read from the
 * list at click time.
 */
package com.pingan.wanlitong.business.ticketrecharge.view;

import android.view.View;

import com.pingan.wanlitong.business.ticketrecharge.bean.AdvertisementBean;

import java.util.List;

/**
 *第一项广告的点击事件
 */
class FirstAdClickListener implements View.OnClickListener {
	private final RechargeScoreAdView owner;
	private final List ads;
	
	FirstAdClickListener(final RechargeScoreAdView owner,final List list) {
		this.owner = owner;
		this.ads = list;
	}

	@Override
	public void onClick(View v) {
		// setData attaches this listener only when the list holds at least two items, so index 0
		// exists at that point.
		AdvertisementBean bean = (AdvertisementBean) ads.get(0);
		owner.openLink(bean.getLink());
	}

}

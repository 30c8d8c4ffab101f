/*
 * Opens the link of the second advert in the list given to the ad view, reading the item at click
 * time.
 */
package com.pingan.wanlitong.business.ticketrecharge.view;

import android.view.View;

import com.pingan.wanlitong.business.ticketrecharge.bean.AdvertisementBean;

import java.util.List;

/**
 * 第二项广告的点击事件
 */
class SecondAdClickListener implements View.OnClickListener {
	private final RechargeScoreAdView owner;
	private final List ads;
	
	SecondAdClickListener(final RechargeScoreAdView owner,final List list) {
		this.owner = owner;
		this.ads = list;
	}

	@Override
	public void onClick(View v) {
		// setData attaches this listener only for lists of two or more items, so index 1 exists at
		// that point.
		AdvertisementBean bean = (AdvertisementBean) ads.get(1);
		owner.openLink(bean.getLink());
	}
}

/*
 * Callback handed to the location manager when the rankings screen starts. It keeps that activity,
 * and its handler takes no action on a delivered location.
 */
package com.pingan.wanlitong.business.laba.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class LocationChangedListener implements BaiduLocationManager.OnLocationChangedListener {

	final LabaRankingsActivity activity;

	LocationChangedListener(LabaRankingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {

	}
}

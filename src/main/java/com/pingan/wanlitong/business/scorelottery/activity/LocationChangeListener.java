/*
 * Reacts to each location update from BaiduLocationManager by calling
 * AffirmActivity.loadAddress(2); the location passed in is not read.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class LocationChangeListener implements BaiduLocationManager.OnLocationChangedListener {

	final AffirmActivity activity;
	
	LocationChangeListener(AffirmActivity activity){
		this.activity = activity;
	}
	@Override
	public void onLocationChanged(BDLocation location) {
		activity.loadAddress(2);
	}

}

package com.pingan.wanlitong.business.welcome;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

/**
 * Passed to BaiduLocationManager.getLocation from WelcomeActivity.initServices. Location updates
 * change no state here.
 */
class WelcomeLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	final WelcomeActivity activity;

	WelcomeLocationListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {

	}

}

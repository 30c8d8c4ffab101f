package com.pingan.wanlitong.business.welcome;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

/**
 * Passed to BaiduLocationManager.getLocation from WelcomeActivity.initServices and
 * WelcomeActivityNew.startLocationAndPolling. Location updates change no state here.
 */
class WelcomeLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	final Activity activity;

	WelcomeLocationListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {

	}

}

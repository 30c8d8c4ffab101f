package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.common.BaiduLocationManager;

class TitleCityLocationListener implements BaiduLocationManager.OnLocationChangedListener {
	@Override
	public void onLocationChanged(BDLocation location) {
		String city = null;
		
		if (location != null) {
			activity.latitude = location.getLongitude();
			activity.longitude = location.getLatitude();
			city = location.getCity();
		}
		
		if (TextUtils.isEmpty(city)) {
			// if we can't locate the user's city via provider directly, we try
			// to use the location retrieved once.
			BDLocation cachedLocation = BaiduLocationManager.INSTANCE.getLastKnownLocation();
			if (cachedLocation != null) {
				city = cachedLocation.getCity();
			}
		}

		// Ignore it when we cannot locate the user's city.
		if (TextUtils.isEmpty(city)) {
			return;
		}
		
		// give a chance to make a city confirm, when detect user location city is changed
		// 1. same city, just ignore it
		// 2. Detect user's city is changed, or current selected city is different to
		// it. If the changed one is not opened to Tuan service, just leave them as is.
		if(!DianPingHelper.isSameCity(lastCity, city)) {
			String match = DianPingHelper.findMatchingCity(activity.locatedCity, city);
			if(!TextUtils.isEmpty(match)) {
				activity.showSwitchCityDialog(match);
			}
		}
	}

	TitleCityLocationListener(DianpingBaseCustomTitleActivity activity, String lastCity) {
		this.activity = activity;
		this.lastCity = lastCity;
	}

	final DianpingBaseCustomTitleActivity activity;
	final String lastCity;
}

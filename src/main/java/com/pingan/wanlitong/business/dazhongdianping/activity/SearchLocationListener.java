/*
 * Copies latitude, longitude and city from each location fix into the search activity. A null fix
 * leaves the previous values unchanged.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class SearchLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	@Override
	public void onLocationChanged(BDLocation location) {
		if (location != null) {
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			activity.city = location.getCity();
		}
	}

	SearchLocationListener(DianPingSearchActivity activity) {
		this.activity = activity;
	}

	final DianPingSearchActivity activity;
}

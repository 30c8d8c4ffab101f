/*
 * On each location update, stores the fix's coordinates in the title activity, saves the located
 * city as the user's city, and requests the city list.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingRequest;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;

class TitleLocationListener implements BaiduLocationManager.OnLocationChangedListener {
	@Override
	public void onLocationChanged(BDLocation location) {
		if (location != null) {
			activity.latitude = location.getLongitude();
			activity.longitude = location.getLatitude();
			String city = location.getCity();
			// The city from the fix is saved as given, even when it is null or empty.
			AppPrefs.getInstance().setMyCity(city);
		}
		
		// The request runs even for a null fix and uses whatever coordinates the activity already
		// held.
		DianPingRequest request = new DianPingRequest(activity);
		request.requestCityList(activity.latitude, activity.longitude);
	}

	TitleLocationListener(DianpingBaseCustomTitleActivity activity) {
		this.activity = activity;
	}

	final DianpingBaseCustomTitleActivity activity;
}

/*
 * Answers a PAAnydoor location request by taking the last known location from BaiduLocationManager
 * and passing its longitude and latitude, as strings, to the update listener registered on the
 * PAAnydoor singleton.
 */
package com.pingan.wanlitong.business.home.activity;

import com.baidu.location.BDLocation;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.wanlitong.common.BaiduLocationManager;

class LocationUpdateListener implements PAAnydoor.RequestLocationUpdatesListener {

	final HomeActivity activity;

	LocationUpdateListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void requestLocation() {
		BDLocation location = BaiduLocationManager.INSTANCE.getLastKnownLocation();
		// Nothing is sent when no update listener is registered.
		if (PAAnydoor.getInstance().getUpdateLocationListener() != null) {
			if (location != null) {
				PAAnydoor.getInstance().getUpdateLocationListener()
						.updateLocation(String.valueOf(location.getLongitude()),
								String.valueOf(location.getLatitude()));
			} else {
				PAAnydoor.getInstance().getUpdateLocationListener().updateLocation("0", "0");
			}
		}
	}
}

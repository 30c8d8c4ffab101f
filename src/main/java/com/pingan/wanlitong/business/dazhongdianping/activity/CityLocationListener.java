/*
 * Receives a location fix for the city selection screen and copies its coordinates and city into
 * the activity, saving the city as the user's own city. It shows that city in the header text, or
 * a retry hint when no city is known. When built with loadNearby, it also requests the city list
 * for the stored coordinates.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingRequest;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;

class CityLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	@Override
	public void onLocationChanged(BDLocation location) {
		// A null fix leaves the earlier coordinates and city in place, so the label and the
		// request below use the last stored values.
		if (location != null) {
			activity.latitude = location.getLongitude();
			activity.longitude = location.getLatitude();
			activity.currentCity = location.getCity();
			AppPrefs.getInstance().setMyCity(activity.currentCity);
		} 
		
		if (activity.currentCityText != null) {
			// 当位置无法定位时，显示提示
			if (!TextUtils.isEmpty(activity.currentCity)) {
				activity.currentCityText.setText(activity.currentCity);
			} else {
				activity.currentCityText.setText("无法定位城市，请稍后再试");
			}
		}
		
		// This runs even when the fix was null and sends whatever coordinates the activity already
		// held.
		if (loadNearby) {
			new DianPingRequest(activity).requestCityList(activity.latitude, activity.longitude);
		}
	}

	CityLocationListener(DianPingSelectCityActivity activity, boolean loadNearby) {
		this.activity = activity;
		this.loadNearby = loadNearby;
	}

	final DianPingSelectCityActivity activity;
	final boolean loadNearby;

}

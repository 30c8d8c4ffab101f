/*
 * Copies a location fix's coordinates and city into the business list activity, then triggers that
 * activity's list request.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class BusinessListLocationListener implements BaiduLocationManager.OnLocationChangedListener {
	final BusinessListActivity activity;
	
	BusinessListLocationListener(BusinessListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {
		if(location!=null){
			activity.latitude=location.getLatitude();
			activity.longitude=location.getLongitude();
			activity.locatedCity = location.getCity();
		}
		// This runs even on a null fix, so the list still loads using whatever position the
		// activity already held.
		activity.requestBusinessList();
	}
}

/*
 * Reacts to a location update by making the oil fill order activity request its network data
 * again; the BDLocation itself is not read.
 */
package com.pingan.wanlitong.business.order.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class OilFillLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	final OilFillOrderActivity activity;

	OilFillLocationListener(OilFillOrderActivity baseWithTopBarActivity) {
		activity = baseWithTopBarActivity;
	}

	@Override
	public void onLocationChanged(BDLocation bdLocation) {
		activity.requestNetData();
	}
}

/*
 * Reacts to a location update by making the Wanggou order activity request its network data again;
 * the BDLocation itself is not read.
 */
package com.pingan.wanlitong.business.order.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class WanggouLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	final WanggouOrderActivity activity;

	WanggouLocationListener(WanggouOrderActivity baseWithTopBarActivity) {
		activity = baseWithTopBarActivity;
	}

	@Override
	public void onLocationChanged(BDLocation bdLocation) {
		activity.requestNetData();
	}
}

/*
 * Reacts to a location update by making the Taobao order activity request its network data again;
 * the BDLocation itself is not read.
 */
package com.pingan.wanlitong.business.order.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class TaobaoLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	final TaobaoOrderActivity activity;

	TaobaoLocationListener(TaobaoOrderActivity baseWithTopBarActivity) {
		activity = baseWithTopBarActivity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {
		activity.requestNetData();
	}
}

/*
 * Location callback for the Dianping order list: when any location result arrives, the activity
 * starts its network data request, and the location itself is not read.
 */
package com.pingan.wanlitong.business.order.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class DianpingLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	final DianpingOrderActivity activity;

	public DianpingLocationListener(DianpingOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {
		// 请求实际数据
		activity.requestNetData();
	}

}

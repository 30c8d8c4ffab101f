/*
 * Location callback for the air-ticket order list: when any location result arrives, the activity
 * starts its network data request, and the location itself is not read.
 */
package com.pingan.wanlitong.business.order.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class AirTicketLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	final AirTicketOrderActivity activity;

	public AirTicketLocationListener(AirTicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {
		// 请求实际数据
		activity.requestNetData();
	}

}

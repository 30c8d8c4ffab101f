/*
 * Reacts to a location update by asking the order detail activity to request its voucher detail;
 * the BDLocation itself is not read.
 */
package com.pingan.wanlitong.business.order.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class OrderDetailLocationListener implements BaiduLocationManager.OnLocationChangedListener {
	final OrderDetailActivity activity;

	OrderDetailLocationListener(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {
		activity.requestVoucherDetail();
	}
}

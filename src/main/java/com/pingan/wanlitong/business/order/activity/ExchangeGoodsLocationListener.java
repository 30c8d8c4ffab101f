/*
 * Reacts to a location update by making the exchange goods order activity request its network data
 * again; the reported BDLocation is not read here.
 */
package com.pingan.wanlitong.business.order.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class ExchangeGoodsLocationListener implements BaiduLocationManager.OnLocationChangedListener {

	final ExchangeGoodsOrderActivity activity;

	ExchangeGoodsLocationListener(ExchangeGoodsOrderActivity baseWithTopBarActivity) {
		activity = baseWithTopBarActivity;
	}

	@Override
	public void onLocationChanged(BDLocation bdLocation) {
		activity.requestNetData();
	}
}

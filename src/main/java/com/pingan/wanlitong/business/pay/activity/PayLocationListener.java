/*
 * Location listener for the pay screen. Its callback takes no action on any Baidu location update
 * it receives, so updates change nothing on the screen.
 */
package com.pingan.wanlitong.business.pay.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class PayLocationListener implements BaiduLocationManager.OnLocationChangedListener {

    final PayActivity activity;

	PayLocationListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(BDLocation bdLoc) {
	}
}

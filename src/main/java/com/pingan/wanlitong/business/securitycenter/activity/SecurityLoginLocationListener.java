/*
 * Fills the location manager's listener interface for the security login screen. The screen
 * reference is held but never read, so updates change nothing on the screen.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class SecurityLoginLocationListener implements BaiduLocationManager.OnLocationChangedListener {
	final SecurityLoginActivity activity;

	SecurityLoginLocationListener(SecurityLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(BDLocation location) {
		// Location updates are ignored on this screen.
	}

}

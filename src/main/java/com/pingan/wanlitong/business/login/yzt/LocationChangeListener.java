/*
 * Receives location updates from BaiduLocationManager for YZTLoginActivity, which registers it in
 * process; onLocationChanged has an empty body.
 */
package com.pingan.wanlitong.business.login.yzt;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class LocationChangeListener implements BaiduLocationManager.OnLocationChangedListener {
    final YZTLoginActivity owner;
    LocationChangeListener(final YZTLoginActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onLocationChanged(final BDLocation location) {

    }

}

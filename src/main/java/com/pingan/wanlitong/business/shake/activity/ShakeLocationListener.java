/*
 * Implements BaiduLocationManager's location-change callback for the shake activity and holds a
 * reference to that activity. onLocationChanged takes no action on the BDLocation it receives.
 */
package com.pingan.wanlitong.business.shake.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

/**
 * 功  能：百度定位监听
 */
class ShakeLocationListener implements BaiduLocationManager.OnLocationChangedListener {
    final ShakeNewActivity activity;

    ShakeLocationListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onLocationChanged(BDLocation bdLocation) {
    }
}

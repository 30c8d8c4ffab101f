package com.pingan.wanlitong.business.order.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

/**
 * Loads the movie orders again once a location fix arrives; the fix itself is not used.
 */
class MovieOrderLocationListener implements BaiduLocationManager.OnLocationChangedListener {

    final MovieOrderActivity activity;

    MovieOrderLocationListener(MovieOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        activity.requestNetData();
    }
}

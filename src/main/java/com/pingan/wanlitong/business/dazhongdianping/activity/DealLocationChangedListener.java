/*
 * When a location fix arrives, copies its latitude, longitude and city into the deal detail
 * activity, then requests the deal detail.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class DealLocationChangedListener implements BaiduLocationManager.OnLocationChangedListener {

    final DianPingDealDetailActivity activity;

    DealLocationChangedListener(final DianPingDealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        if (location != null) {
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            activity.cityName = location.getCity();
        }
        // The request runs even when location is null. In that case the activity's earlier
        // latitude, longitude and cityName are used unchanged.
        activity.requestDealDetail();
    }
}

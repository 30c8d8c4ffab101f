/*
 * Receives a location fix, stores city, latitude and longitude on the fragment, and then starts
 * the business-list request.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class DianPingLocationListener implements BaiduLocationManager.OnLocationChangedListener {
    final DianPingTuanFragment fragment;

    DianPingLocationListener(DianPingTuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        if (location != null) {
            this.fragment.city = location.getCity();
            this.fragment.latitude = location.getLatitude();
            this.fragment.longitude = location.getLongitude();
        } else {
            // With no fresh fix, the last known location is used. If that is also null, the
            // earlier values stay.
            location = BaiduLocationManager.INSTANCE.getLastKnownLocation();
            if (location != null) {
                this.fragment.latitude = location.getLatitude();
                this.fragment.longitude = location.getLongitude();
                this.fragment.city = location.getCity();
            }
        }
        // The request is sent in every case, even when no location was found.
        this.fragment.requestBusinessList();
    }
}

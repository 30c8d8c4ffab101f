/*
 * Receives a location fix for the deal ticket detail screen, copies its coordinates onto the
 * activity, and then requests the deal detail.
 */
package com.pingan.wanlitong.business.ticket.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class DianpingLocationListener implements BaiduLocationManager.OnLocationChangedListener {
    final DianpingTicketDetailActivity activity;

    DianpingLocationListener(DianpingTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(BDLocation bdLocation) {
        // A null fix leaves the previous latitude and longitude in place, but the detail request
        // below is still made.
        if (bdLocation != null) {
            activity.latitude = bdLocation.getLatitude();
            activity.longitude = bdLocation.getLongitude();
        }
        activity.requestDealDetail();
    }
}

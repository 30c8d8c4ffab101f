/*
 * Location callback that copies the longitude, latitude and city of each non-null fix into fields
 * of the owning fragment.
 */
package com.pingan.wanlitong.business.search.fragment;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class DianPingLocationChangedListener implements BaiduLocationManager.OnLocationChangedListener {

    final DianPingFragment fragment;

    DianPingLocationChangedListener(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        // A null fix is skipped, so the fragment keeps its previous coordinates and city.
        if (location != null) {
            fragment.longitude = location.getLongitude();
            fragment.latitude = location.getLatitude();
            fragment.city = location.getCity();
        }
    }
}

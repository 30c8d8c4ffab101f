/*
 * Forwards location updates from BaiduLocationManager to the address list screen: every location
 * change makes the stored activity reload its address list, and the reported location itself is
 * not read.
 */
package com.pingan.wanlitong.business.common.address.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

/**
 * Location change listener that calls
 * {@link AddressListNewActivity#loadAddressList()} when the location changes.
 */
class AddressLocationListener implements BaiduLocationManager.OnLocationChangedListener {

    final AddressListNewActivity activity;

    AddressLocationListener(AddressListNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLocationChanged(BDLocation location) {

        activity.loadAddressList();
    }
}

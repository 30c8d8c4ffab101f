/*
 * Reloads the fragment's ticket list from page 1, passing true, whenever a location update
 * arrives; the BDLocation argument is not read.
 */
package com.pingan.wanlitong.business.ticket.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class ElectronicTicketLocationListener implements BaiduLocationManager.OnLocationChangedListener {
    final ElectronicTicketFragment fragment;

    ElectronicTicketLocationListener(ElectronicTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(BDLocation bdLocation) {
        fragment.loadPage(1, true);
    }
}

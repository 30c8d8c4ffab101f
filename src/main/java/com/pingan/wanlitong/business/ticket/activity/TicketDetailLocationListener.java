/*
 * Starts loading the ticket detail once a location update arrives; the BDLocation argument is not
 * read, so a null fix still triggers the load.
 */
package com.pingan.wanlitong.business.ticket.activity;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class TicketDetailLocationListener implements BaiduLocationManager.OnLocationChangedListener {
    final TicketDetailActivity activity;

    TicketDetailLocationListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(BDLocation pLocation) {
        //加载完位置后加载电子券详情
        activity.loadDetail();
    }
}

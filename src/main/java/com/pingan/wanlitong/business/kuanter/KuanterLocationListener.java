/*
 * Receives the Baidu location for KuanterActivity and stores the reported city in the activity's
 * city field. A null location leaves the previous city in place.
 */
package com.pingan.wanlitong.business.kuanter;

import com.baidu.location.BDLocation;
import com.pingan.wanlitong.common.BaiduLocationManager;

class KuanterLocationListener implements BaiduLocationManager.OnLocationChangedListener {
	 final KuanterActivity activity ;
	 KuanterLocationListener (KuanterActivity activity) {
         this.activity = activity ;
     }
    @Override
    public void onLocationChanged(BDLocation location) {
        if(location != null){
        	activity.city = location.getCity();
        }
    }
}

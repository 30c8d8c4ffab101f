/*
 * Once the map finishes loading, makes the map view visible and shows a button carrying the store
 * name as an info window just above the store marker. It reads mMapView, mBaiduMap and storeName
 * straight from the activity, so these must be set before the map loads.
 */
package com.pingan.wanlitong.business.common.map.activity;

import android.graphics.Point;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;

class StoreInfoWindowCallback implements BaiduMap.OnMapLoadedCallback {

    final MyMapActivity activity;
    final Marker marker;
    
    StoreInfoWindowCallback(MyMapActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public void onMapLoaded() {
        activity.mMapView.setVisibility(View.VISIBLE);
        
        Button button = new Button(activity.getApplicationContext());
        button.setBackgroundResource(R.drawable.wlt_store_exchange_bg_map_pop_up);
        button.setPadding(StringUtils.dpToPx(10), StringUtils.dpToPx(10), StringUtils.dpToPx(10), StringUtils.dpToPx(20));
        button.setText(activity.storeName);
        button.setTextSize(14);
        button.setTextColor(activity.getResources().getColor(R.color.textBlack));

        LatLng ll = marker.getPosition();
        Point p = activity.mBaiduMap.getProjection().toScreenLocation(ll);
        // Shifts the marker's screen point up 28 dp and left 1 dp, then maps it back to a
        // coordinate, so the window is anchored above the marker icon rather than on it.
        p.y -= StringUtils.dpToPx(28);// 中心显示
        p.x -= StringUtils.dpToPx(1);
        LatLng llInfo = activity.mBaiduMap.getProjection().fromScreenLocation(p);
        InfoWindow mInfoWindow = new InfoWindow(button, llInfo, 0);
        activity.mBaiduMap.showInfoWindow(mInfoWindow);
    }
}

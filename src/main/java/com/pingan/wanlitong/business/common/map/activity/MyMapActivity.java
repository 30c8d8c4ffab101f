/*
 * Shows a store's location on a Baidu map. initPageView reads the store name and coordinates from
 * the launching intent. initMap then centres the hidden map on them at zoom 18, starts the
 * location client and adds the store marker. Once the map has loaded, StoreInfoWindowCallback
 * reveals the map and shows the store name above the marker, while MyLocationListener places only
 * the first location fix on the map. The map view follows the activity's pause, resume and destroy
 * calls.
 */
package com.pingan.wanlitong.business.common.map.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class MyMapActivity extends BaseTitleBarActivity {
    /**
     * These fields are package-visible so that StoreInfoWindowCallback can reach the view, the map
     * and storeName.
     */
    MapView mMapView;
    BaiduMap mBaiduMap;
 
	/**
	 * Both stay 0 when the intent lacks them, so the map then centres on latitude 0, longitude 0.
	 */
	private double longitude = 0;
    private double latitude = 0;
    String storeName = "";

    // 定位相关
    private LocationClient mLocClient;
    private MyLocationListener myListener = new MyLocationListener();
    private BitmapDescriptor markerIcon = null;
    // 是否首次定位
    private boolean isGotMyLoc = false;

	@Override
    protected int initPageLayoutID() {
        return R.layout.activity_mymap;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("店面位置");
        if(getIntent()!=null){
        	storeName = getIntent().getStringExtra("storeName");
        	// Turns a missing extra (null) into ""; any other value is kept as it is.
        	storeName = "".equals(storeName) || storeName == null ? "" : storeName;
        	longitude = getIntent().getDoubleExtra("longitude", 0);
        	latitude = getIntent().getDoubleExtra("latitude", 0);
        	
        }
        initMap();
    }

    @Override
    protected void process(Bundle arg0) {
        
    }

    @Override
    protected void initPageViewListener() {
        
    }
    
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	// Each step runs only if the ones before it did not throw. Any exception is caught and
    	// dropped, leaving the later steps undone.
    	try {
	        mLocClient.stop();
	        mBaiduMap.setMyLocationEnabled(false);
	        mMapView.onDestroy();
	        mMapView = null;
	        super.onDestroy();
        markerIcon.recycle();
        } catch (Exception e) {
        }
    }
    
	/**
     * 初始化地图
     */
    public void initMap() {
        mMapView = (MapView) findViewById(R.id.bmapsView);
        mBaiduMap = mMapView.getMap();
        // Kept invisible until StoreInfoWindowCallback.onMapLoaded shows it.
        mMapView.setVisibility(View.INVISIBLE);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newLatLng(new LatLng(latitude, longitude)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        // Asks for a location fix every 1000 ms.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Needs mBaiduMap to be set above, because the marker is added to it.
        initOverlay();
    }

    public void initOverlay() {
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_red);
        LatLng storePoint = new LatLng(latitude, longitude);
        MarkerOptions overlayOptions = new MarkerOptions().position(storePoint).icon(markerIcon).zIndex(9);
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        
        mBaiduMap.setOnMapLoadedCallback(new StoreInfoWindowCallback(this, marker));
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 已定位过或 map view 销毁后不再处理新接收的位置
            if (isGotMyLoc||location == null || mMapView == null){
                return;
            }
            isGotMyLoc = true;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
        }
       
    }
}

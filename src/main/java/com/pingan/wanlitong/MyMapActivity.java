/*
 * Shows a store's position on a map. The store's name and coordinates come from intent extras, and
 * the device position is copied from LocationCache. onCreate reads the extras before calling
 * ininMap, because ininMap centres the map on latitude and longitude at zoom 18. ininMap also
 * registers locationListener with the location manager of the shared MyApplication.mBMapMan, and
 * adds a compass overlay and a StoreLocationOverlay. The listener is removed in onDestroy, and the
 * shared manager is stopped in onPause and started in onResume.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.pingan.common.common.LocationCache;
import com.pingan.wanlitong.common.MyApplication;
import com.tendcloud.tenddata.TCAgent;

public class MyMapActivity extends MapActivity {
	MapView mMapView;
	DisplayMetrics mDisplayMetrics;
	/**
	 * Defaults to 0, so missing extras centre the map at coordinate (0, 0).
	 */
	double longitude = 0;
	double latitude = 0;
	String storeName = "";
	/**
	 * Copied from LocationCache when the screen is created.
	 */
	double myLongitude = 0;
	double myLatitude = 0;
	private MKLocationManager mLocationManager;

	public void ininMap() {
		// Must run before the MapView is looked up and used.
		super.initMapActivity(MyApplication.mBMapMan);
		mLocationManager = MyApplication.mBMapMan.getLocationManager();
		mLocationManager.enableProvider(1);
		mLocationManager.disableProvider(0);
		mLocationManager.requestLocationUpdates(locationListener);
		mLocationManager.setNotifyInternal(5, 2);
		mMapView = (MapView) findViewById(R.id.bmapsView);
		MyLocationOverlay myLocationOverlay = new MyLocationOverlay(this,
				mMapView);
		myLocationOverlay.enableCompass();
		mMapView.getOverlays().add(myLocationOverlay);
		mMapView.setTraffic(true);
		mMapView.invalidate();
		// GeoPoint takes whole micro-degrees with latitude first; latitude 31.2304 becomes
		// 31230400, and any further digits are truncated by the int cast.
		GeoPoint point = new GeoPoint((int) (latitude * 1000000),
				(int) (longitude * 1000000));
		mMapView.setBuiltInZoomControls(true);
		MapController mMapController = mMapView.getController();
		mMapController.setCenter(point);
		mMapController.setZoom(18);

		mMapView.getOverlays().add(new StoreLocationOverlay(this));
	}

	/**
	 * 地图的位置变化时的监听
	 */
	private final LocationListener locationListener = new LocationUpdateListener(
			this);

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TCAgent.onEvent(this, "10504", "积分店面消费_店面位置_进入");
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		setContentView(R.layout.my_map);

		TextView centerTitle = (TextView) findViewById(R.id.titleCenter);
		centerTitle.setText("店面位置");
		findViewById(R.id.titleLeft).setVisibility(View.VISIBLE);
		findViewById(R.id.titleLeft).setOnClickListener(
				new BackClickListener(this));

		Intent i = this.getIntent();
		if (null != i) {
			storeName = i.getStringExtra("storeName");
			// A missing extra gives null, which is normalised to "" along with the empty string.
			if ("".equals(storeName) || null == storeName) {
				storeName = "";
			}
			longitude = i.getDoubleExtra("longitude", 0);
			latitude = i.getDoubleExtra("latitude", 0);
			myLatitude = LocationCache.latitude;
			myLongitude = LocationCache.longitude;
		}
		ininMap();
	}

	@Override
	protected void onDestroy() {
		// Stays null if ininMap never assigned it, hence the check before removing the listener.
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(locationListener);
		}
		super.onDestroy();
		TCAgent.onEvent(this, "10504", "积分店面消费_店面位置_退出");
	}

	@Override
	protected void onPause() {
		// The map manager is shared across the application, so it is stopped while this screen is
		// paused and restarted in onResume.
		if (MyApplication.mBMapMan != null) {
			MyApplication.mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (MyApplication.mBMapMan != null) {
			MyApplication.mBMapMan.start();
		}
		super.onResume();
	}

}

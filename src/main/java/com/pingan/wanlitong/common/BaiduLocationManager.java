/*
 * Enum singleton that owns one Baidu LocationClient. init must run first: it builds the client in
 * battery-saving mode with bd09ll coordinates and registers the callback; until then getLocation
 * only queues its listener. Each getLocation queues a listener and starts the client. The next fix
 * stops the client, updates the last location when it is non-null, and hands the fix to every
 * queued listener; the queue is then emptied.
 */
package com.pingan.wanlitong.common;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度定位: one location client for the app. getLocation starts it; the next fix is kept as the
 * last known location and handed to every listener that waits, then the client stops.
 */
public enum BaiduLocationManager {
	INSTANCE;

	public interface OnLocationChangedListener {
		void onLocationChanged(BDLocation location);
	}

	public interface LocationCallback {
		void getLocation(double longitude, double latitude);
	}

	private LocationClient client;

	private BDLocation lastLocation;

	/**
	 * Guarded by its own lock because getLocation and onLocation may run on different threads.
	 */
	private final List<OnLocationChangedListener> listeners = new ArrayList<OnLocationChangedListener>();

	public void init(Context context) {
		client = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("bd09ll");
		// One-second scan span, though onLocation stops the client at the first fix.
		option.setScanSpan(1000);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				onLocation(location);
			}
		});
	}

	public void getLocation(OnLocationChangedListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
		if (client != null) {
			// Before init, client is null, so the listener waits until a later init and start
			// bring a fix.
			client.start();
		}
	}

	public void getLocation(final LocationCallback callback) {
		getLocation(new OnLocationChangedListener() {
			@Override
			public void onLocationChanged(BDLocation location) {
				// A null fix reaches the callback as 0, 0 rather than null.
				callback.getLocation(location == null ? 0 : location.getLongitude(), location == null ? 0 : location.getLatitude());
			}
		});
	}

	private void onLocation(BDLocation location) {
		// A null fix keeps the previous location, but the listeners still receive null.
		if (location != null) {
			lastLocation = location;
		}
		client.stop();
		List<OnLocationChangedListener> waiting;
		synchronized (listeners) {
			// Listeners are copied and cleared under the lock and called outside it. A listener
			// can call getLocation again without deadlock and is then queued for the next fix.
			waiting = new ArrayList<OnLocationChangedListener>(listeners);
			listeners.clear();
		}
		for (OnLocationChangedListener l : waiting) {
			l.onLocationChanged(location);
		}
	}

	public BDLocation getLastKnownLocation() {
		return lastLocation;
	}

	/** 经纬度 "longitude,latitude" of the last fix, "" before the first one. */
	public String getCoordinate() {
		// Read once into a local so both coordinates come from the same fix.
		BDLocation location = lastLocation;
		if (location == null) {
			return "";
		}
		return location.getLongitude() + "," + location.getLatitude();
	}
}

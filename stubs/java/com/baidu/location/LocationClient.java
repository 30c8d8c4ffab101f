// Stand-in for the Baidu location SDK's LocationClient (not served by any registry; the real one locates by
// cell, Wi-Fi and GPS through Baidu's servers). This one reports the location from a setting: the system
// properties baidu.location.latitude, .longitude, .radius (metres), .city and .address, with a default in
// Shenzhen. start() and requestLocation() each report it once to the registered listeners, on the main
// thread; stop() ends the reports.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The location that the setting gives. */
    public static BDLocation configuredLocation() {
        return new BDLocation(
                Double.parseDouble(System.getProperty("baidu.location.latitude", "22.543099")),
                Double.parseDouble(System.getProperty("baidu.location.longitude", "114.057868")),
                Float.parseFloat(System.getProperty("baidu.location.radius", "40")),
                System.getProperty("baidu.location.city", "深圳市"),
                System.getProperty("baidu.location.address", "广东省深圳市福田区深南大道"));
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = configuredLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }
}

// Stand-in for WifiUtil of the akazam China Telecom Wi-Fi SDK (not served by any registry). It reads the
// device's Wi-Fi state: isConnectChinaNet() is true when the current network's SSID is "ChinaNet"; a Wi-Fi
// change broadcast is passed on to the added listeners with that answer.
package com.akazam.api.ctwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiUtil {
    /** Told when the Wi-Fi connection changes. */
    public interface WifiListener {
        void onWifiChanged(boolean chinaNet);
    }

    private static WifiUtil instance;

    private final Context context;
    private final List<WifiListener> listeners = new ArrayList<WifiListener>();

    private WifiUtil(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean chinaNet = isConnectChinaNet();
                for (WifiListener listener : new ArrayList<WifiListener>(listeners)) {
                    listener.onWifiChanged(chinaNet);
                }
            }
        }, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new WifiUtil(context);
        }
    }

    public static synchronized WifiUtil getInstance() {
        return instance;
    }

    public void addListener(WifiListener listener) {
        listeners.add(listener);
    }

    public boolean isConnectChinaNet() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info != null && "ChinaNet".equals(info.getSSID().replace("\"", ""));
    }
}

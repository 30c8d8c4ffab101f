package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The host's WLAN, as a device plays it (Robolectric's WifiManager only keeps what it is told): the mobile network is up
 * and WLAN off with a ChinaNet hotspot in reach; switching it on tells the app so, and joining a network that the app added and enabled
 * makes it the connected WiFi network; switching it off leaves that network. Use with {@code @Config(shadows = WifiDevice.class)} and call {@link #chinaNetInReach()}.
 */
@Implements(WifiManager.class)
public class WifiDevice extends ShadowWifiManager {

    public static void chinaNetInReach() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        ScanResult chinaNet = new ScanResult();
        chinaNet.SSID = "ChinaNet";
        chinaNet.BSSID = "00:11:22:33:44:55";
        chinaNet.capabilities = "[ESS]";
        chinaNet.level = -50;
        shadowOf(wifi).setScanResults(Collections.singletonList(chinaNet));
        // The mobile network is up, as the device reports it to the receivers that the app registered at its start.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Implementation
    @Override
    protected boolean setWifiEnabled(boolean enabled) {
        boolean done = super.setWifiEnabled(enabled);
        if (!enabled) {
            // Switched off, it leaves the network it was on (its connection names no SSID any more) for the mobile one.
            setConnectionInfo(ShadowWifiInfo.newInstance());
            ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                    true, NetworkInfo.State.CONNECTED));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                            NetworkInfo.State.DISCONNECTED)));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, getWifiState()));
        return done;
    }

    /** Joins the network enabled last: the device associates with it and reports the WiFi network connected. */
    @Implementation
    @Override
    protected boolean reconnect() {
        WifiConfiguration network = getLastEnabledNetwork() == null ? null : getWifiConfiguration(getLastEnabledNetwork().first);
        if (network == null) {
            return false;
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(network.SSID.replace("\"", ""));
        for (ScanResult hotspot : getScanResults()) {
            if (hotspot.SSID.equals(network.SSID.replace("\"", ""))) {
                shadowOf(info).setRssi(hotspot.level); // the signal the scan found
            }
        }
        setConnectionInfo(info);
        NetworkInfo wifiNet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(wifiNet);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiNet));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return true;
    }
}

/*
 * System network events: Wi-Fi switched on or off, scan results ready, connection state changed.
 */
package com.pingan.wifi;

import android.net.NetworkInfo;

/** 系统网络变化 */
public interface NetworkListener {
	void onWifiEnabled(boolean enabled);

	void onScanResultsAvailable();

	void onNetworkStateChanged(NetworkInfo networkInfo);
}

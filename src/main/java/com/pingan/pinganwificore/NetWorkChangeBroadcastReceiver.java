/*
 * Turns three Wi-Fi system broadcasts into NetworkListener calls: radio switched on or off, scan
 * results ready, and network state changed. Other actions are ignored.
 */
package com.pingan.pinganwificore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.pingan.wifi.NetworkListener;

/** SessionManager注册的网络广播, 转给NetworkListener */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
	private NetworkListener networkListener;

	public void setNetworkListener(NetworkListener networkListener) {
		this.networkListener = networkListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before setNetworkListener are dropped, not queued.
		if (networkListener == null) {
			return;
		}
		String action = intent.getAction();
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			// Only the settled states pass; enabling, disabling and unknown are ignored, so the
			// listener gets a plain true or false.
			if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
				networkListener.onWifiEnabled(state == WifiManager.WIFI_STATE_ENABLED);
			}
		} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			networkListener.onScanResultsAvailable();
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// A state broadcast without network info is skipped.
			if (info != null) {
				networkListener.onNetworkStateChanged(info);
			}
		}
	}
}

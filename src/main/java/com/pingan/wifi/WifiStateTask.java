/*
 * Runnable that carries a context and a WLAN state code to a worker thread and passes them to
 * ApNotifyReceiver.handleWifiStateChanged.
 */
package com.pingan.wifi;

import android.content.Context;

import com.pingan.pinganwifi.wifi.ApNotifyReceiver;

/** 在后台处理WLAN开关变化 */
public final class WifiStateTask implements Runnable {
	private final Context context;
	private final int wifiState;

	public WifiStateTask(Context context, int wifiState) {
		this.context = context;
		this.wifiState = wifiState;
	}

	@Override
	public final void run() {
		ApNotifyReceiver.handleWifiStateChanged(context, wifiState);
	}
}

/*
 * Runnable that carries a context and a NetworkInfo to a worker thread and passes them to
 * ApNotifyReceiver.handleWifiApStateChanged.
 */
package com.pingan.wifi;

import android.content.Context;
import android.net.NetworkInfo;

import com.pingan.pinganwifi.wifi.ApNotifyReceiver;

/** 在后台处理热点连接变化 */
public final class WifiApStateTask implements Runnable {
	private final Context context;
	private final NetworkInfo networkInfo;

	public WifiApStateTask(Context context, NetworkInfo networkInfo) {
		this.context = context;
		this.networkInfo = networkInfo;
	}

	@Override
	public final void run() {
		ApNotifyReceiver.handleWifiApStateChanged(context, networkInfo);
	}
}

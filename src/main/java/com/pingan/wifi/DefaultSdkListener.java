/*
 * Logs each SDK state change and forwards it to every listener registered on the session.
 */
package com.pingan.wifi;

import java.util.ArrayList;

/** 把SDK的状态转给所有注册的监听者 */
final class DefaultSdkListener implements SdkListener {
	final SessionManager controller;

	DefaultSdkListener(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void onWifiStateChange(ConnectState state, ConnectFailReason reason, CallbackMessage message) {
		WifiLogger.logDebugTagged("WifiSdk", "onWifiStateChange " + state + " " + reason + " " + message);
		// Iterates over a copy, so a listener can add or remove listeners during the callback
		// without a ConcurrentModificationException.
		for (SdkListener listener : new ArrayList<SdkListener>(controller.listeners)) {
			listener.onWifiStateChange(state, reason, message);
		}
	}
}

/*
 * Runs after the WLAN-open wait. If scanning is still set, it clears the flag and reports
 * WifiOpenFail with a timeout message.
 */
package com.pingan.wifi;

/** 打开WLAN超时 */
final class ScanTimeout implements Runnable {
	final SessionManager controller;

	ScanTimeout(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.scanning) {
			SessionManager.clearScanning(controller);
			controller.defaultListener.onWifiStateChange(ConnectState.WifiOpenFail, ConnectFailReason.None, new CallbackMessage("打开WLAN超时"));
		}
	}
}

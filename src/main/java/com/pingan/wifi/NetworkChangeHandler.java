/*
 * Receives system Wi-Fi events and advances the session, reporting each one to the default
 * listener. Depending on the session's state and mode, it resumes a pending connect, ends a
 * hotspot search with Available or NotAvailable, or passes the newly joined target network to the
 * login check. It also starts login once the old network drops, or reports a lost connection.
 */
package com.pingan.wifi;

import android.net.NetworkInfo;

/** 系统网络变化推动连接流程 */
final class NetworkChangeHandler implements NetworkListener {
	final SessionManager controller;

	NetworkChangeHandler(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void onWifiEnabled(boolean enabled) {
		if (!enabled) {
			controller.defaultListener.onWifiStateChange(ConnectState.WifiDisabled, ConnectFailReason.None, new CallbackMessage(""));
			return;
		}
		// Enabling ends the WLAN-open wait, so ScanTimeout finds scanning cleared and reports
		// nothing.
		SessionManager.clearScanning(controller);
		controller.defaultListener.onWifiStateChange(ConnectState.WifiEnabled, ConnectFailReason.None, new CallbackMessage(""));
		if (controller.sdkState.state == ControllerState.Connecting && controller.sdkState.reason == ConnectMode.None) {
			// connect()时WLAN还没打开
			controller.connectWithCardAndWifi();
		}
	}

	@Override
	public final void onScanResultsAvailable() {
		controller.wifiController.updateWifiScan();
		controller.defaultListener.onWifiStateChange(ConnectState.WifiScan, ConnectFailReason.None, new CallbackMessage(""));
		// Only a pending hotspot search turns the scan into a verdict, and any result at all
		// counts as Available. The flags are cleared first so SearchTimeout will not report as
		// well.
		if (controller.searchingHotspot) {
			SessionManager.clearSearching(controller);
			SessionManager.clearSearchingHotspot(controller);
			SessionManager.changeSdkState(controller, ControllerState.Idle);
			boolean found = !controller.getScanResults().isEmpty();
			controller.defaultListener.onWifiStateChange(found ? ConnectState.Available : ConnectState.NotAvailable,
					ConnectFailReason.None, new CallbackMessage(""));
		}
	}

	@Override
	public final void onNetworkStateChanged(NetworkInfo networkInfo) {
		ConnectStatus status = controller.sdkState;
		if (networkInfo.isConnected()) {
			// Only the first connect event for the awaited ssid triggers the check. apConnectDone
			// stops repeats, and a connect to any other network is ignored.
			if (status.reason == ConnectMode.ConnectionWaitConnectWifi && !controller.apConnectDone
					&& controller.willConnectSsid.equals(controller.wifiController.getCurrentSsid())) {
				SessionManager.markApConnectDone(controller);
				controller.checkLoginNet2();
			}
		} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
			// In this mode the old network dropping is the signal to begin login.
			if (status.reason == ConnectMode.ConnectionWaitDisconnectWifi) {
				controller.loginWifi();
			} else if (status.state == ControllerState.Connected) {
				SessionManager.changeSdkState(controller, ControllerState.Idle);
				controller.defaultListener.onWifiStateChange(ConnectState.ConnectLost, ConnectFailReason.None, new CallbackMessage(""));
			}
		}
	}
}

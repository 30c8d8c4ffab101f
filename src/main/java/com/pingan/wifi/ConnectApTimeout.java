/*
 * Runs when connecting to the hotspot times out. Unless the connect was already marked done, it
 * marks it done, sets Idle and reports ConnectFail with ConnectApTimeout.
 */
package com.pingan.wifi;

/** 连接热点超时 */
final class ConnectApTimeout implements Runnable {
	final SessionManager controller;

	ConnectApTimeout(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// The shared done flag lets only the first of the timeout and the connect result act.
		if (!controller.apConnectDone) {
			SessionManager.markApConnectDone(controller);
			SessionManager.changeSdkState(controller, ControllerState.Idle);
			controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.ConnectApTimeout, new CallbackMessage("连接热点超时"));
		}
	}
}

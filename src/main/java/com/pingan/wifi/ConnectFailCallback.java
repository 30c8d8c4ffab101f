/*
 * Receives the outcome of switching to the operator's network for a SessionManager. A failed
 * switch sets the session Idle and reports ChangeApFail, and a false result hands control to
 * checkLoginNet2.
 */
package com.pingan.wifi;

final class ConnectFailCallback implements ConnectCallback2 {
	final SessionManager controller;

	ConnectFailCallback(final SessionManager sessionManager) {
		this.controller = sessionManager;
	}

	@Override
	public final void onConnectFailed() {
		this.controller.setSdkState(ControllerState.Idle);
		this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
				ConnectFailReason.ChangeApFail, new CallbackMessage(
						"无法切换运营商网络"));
	}

	@Override
	public final void onConnectResult(final boolean b) {
		if (!b) {
			this.controller.checkLoginNet2();
		}
	}
}

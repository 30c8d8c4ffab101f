/*
 * Scheduled guard for the operator login. If no result has arrived when it runs, it cancels the
 * current connector, returns the session to Idle and reports ConnectFail with reason
 * LoginToSupplier.
 */
package com.pingan.wifi;

/** 登录运营商网络超时: 取消登录 */
final class LoginTimeout implements Runnable {
	final SessionManager controller;

	LoginTimeout(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (!controller.loginDone) {
			SessionManager.markLoginDone(controller);
			if (controller.currentConnector != null) {
				controller.currentConnector.cancelConnect();
			}
			SessionManager.changeSdkState(controller, ControllerState.Idle);
			controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.LoginToSupplier, new CallbackMessage("登录运营商网络超时"));
		}
	}
}

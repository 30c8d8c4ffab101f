/*
 * Turns a network check response into the next SDK step. A response counts as success only if it
 * is a CheckNetResponse with code "200"; that picks the success or fail state given to the
 * constructor. A fail state of LoginNetCheckFail starts the operator login. LoginNetCheckSuccess,
 * or any other success, sets Connected and reports it. Any other failure sets Idle and reports
 * NetWorkAuthentication. With checkLevel true, only the first result counts, through the
 * controller's netCheckDone flag.
 */
package com.pingan.wifi;

import com.pingan.pinganwificore.service.response.CheckNetResponse;

/**
 * 网络检测的结果. 连上热点后(LoginNetCheck*): 通了即已可上网, 不通就登录运营商网络;
 * 登录后: 通了为Connected, 不通为登录失败. checkLevel为true时是连上热点后的检测, 它有超时.
 */
final class CheckNetCallback implements ResultCallback {
	final SessionManager controller;
	private final boolean checkLevel;
	private final ConnectState fail;
	private final ConnectState success;

	CheckNetCallback(SessionManager controller, boolean checkLevel, ConnectState fail, ConnectState success) {
		this.controller = controller;
		this.checkLevel = checkLevel;
		this.fail = fail;
		this.success = success;
	}

	@Override
	public final void onResponse(Object response) {
		if (checkLevel) {
			// Once the check is marked done, a later result is dropped.
			if (controller.netCheckDone) {
				return;
			}
			SessionManager.markNetCheckDone(controller);
		}
		// Null, any other response type, and any code other than "200" all count as failure.
		boolean ok = response instanceof CheckNetResponse && "200".equals(((CheckNetResponse) response).code);
		ConnectState state = ok ? success : fail;
		if (state == ConnectState.LoginNetCheckFail) {
			controller.loginWifi();
		} else if (state == ConnectState.LoginNetCheckSuccess) {
			SessionManager.changeSdkState(controller, ControllerState.Connected);
			// Reported as HasConnected, not as the check state itself.
			controller.defaultListener.onWifiStateChange(ConnectState.HasConnected, ConnectFailReason.None, new CallbackMessage(""));
		} else if (ok) {
			SessionManager.changeSdkState(controller, ControllerState.Connected);
			controller.defaultListener.onWifiStateChange(state, ConnectFailReason.None, new CallbackMessage(""));
		} else {
			SessionManager.changeSdkState(controller, ControllerState.Idle);
			controller.defaultListener.onWifiStateChange(state, ConnectFailReason.NetWorkAuthentication, new CallbackMessage("登录后网络不通"));
		}
	}
}

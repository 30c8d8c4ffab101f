/*
 * Adapts a connector's reports to the session. Card info and messages pass to the app's
 * EventCallback when one is set, and backend requests are handed to the session. State changes
 * update the SDK state and the login flag, and then the resulting state goes to the default
 * listener, which fans it out to the registered SdkListeners.
 */
package com.pingan.wifi;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;

/** 登录器的进展: 登录结果转成SDK状态, 消息交给EventCallback */
final class ConnectorEventHandler implements ConnectorCallback {
	final SessionManager controller;

	ConnectorEventHandler(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void onWifiCardInfoChange(WifiOperator wifiOperator, int remainTime, int remainFlow) {
		if (controller.getEventCallback() != null) {
			controller.getEventCallback().onWifiCardInfoChange(wifiOperator, remainTime, remainFlow);
		}
	}

	@Override
	public final void onWifiStateChange(WifiOperator wifiOperator, ConnectState state, ConnectFailReason reason, CardRecord cardRecord) {
		WifiLogger.logDebugTagged("WifiSdk", "connector " + wifiOperator + " " + state + " " + reason);
		// A missing card record gives an empty message text instead of a null reference.
		CallbackMessage message = new CallbackMessage(cardRecord == null ? "" : cardRecord.message);
		if (state == ConnectState.ConnectedWaitValid) {
			// 运营商登录成功, 检测是否真的可以上网
			SessionManager.markLoginDone(controller);
			// Listeners later get Connected or ConnectFail from the net check; ConnectedWaitValid
			// itself is never passed on.
			SessionManager.startNetCheck(controller, ConnectState.Connected, ConnectState.ConnectFail);
			return;
		}
		if (state == ConnectState.ConnectedWithoutLogin) {
			SessionManager.markLoginDone(controller);
			SessionManager.changeSdkState(controller, ControllerState.Connected);
			// Listeners see HasConnected in place of ConnectedWithoutLogin.
			state = ConnectState.HasConnected;
		} else if (state == ConnectState.ConnectFail) {
			// Every outcome here that ends the login calls markLoginDone. LoginTimeout does
			// nothing while controller.loginDone is set.
			SessionManager.markLoginDone(controller);
			SessionManager.changeSdkState(controller, ControllerState.Idle);
		} else if (state == ConnectState.Disconnected) {
			if (controller.sdkState.state == ControllerState.Connecting) {
				// 切换运营商时connectToAp登出的旧运营商: 新的连接继续
				return;
			}
			SessionManager.changeSdkState(controller, ControllerState.Idle);
		}
		// Disconnected, and any state not matched above, reaches listeners unchanged.
		controller.defaultListener.onWifiStateChange(state, reason, message);
	}

	@Override
	public final void onMsg(WifiOperator wifiOperator, String msg) {
		if (controller.getEventCallback() != null) {
			controller.getEventCallback().onMsg(wifiOperator, msg);
		}
	}

	@Override
	public final void async(ResultCallback resultCallback, ServiceRequest request) {
		// Goes through the session's requestService. The three-argument form below calls the
		// static executeService with the caller's own service instead.
		controller.requestService(resultCallback, request);
	}

	@Override
	public final void async(ResultCallback resultCallback, ServiceRequest request, Service service) {
		SessionManager.executeService(resultCallback, request, service);
	}
}

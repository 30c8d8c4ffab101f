/*
 * Ends a hotspot search that got no scan result in time: clears both search flags, returns the
 * session to Idle and reports NotAvailable. NetworkChangeHandler clears the same flags, so only
 * one of the two reports.
 */
package com.pingan.wifi;

/** 搜索热点超时: 没找到可用的热点 */
final class SearchTimeout implements Runnable {
	final SessionManager controller;

	SearchTimeout(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.searchingHotspot) {
			SessionManager.clearSearching(controller);
			SessionManager.clearSearchingHotspot(controller);
			SessionManager.changeSdkState(controller, ControllerState.Idle);
			controller.defaultListener.onWifiStateChange(ConnectState.NotAvailable, ConnectFailReason.None, new CallbackMessage("搜索热点超时"));
		}
	}
}

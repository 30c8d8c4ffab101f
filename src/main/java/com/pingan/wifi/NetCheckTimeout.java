/*
 * If the post-connect net check has not finished in time, marks it done and starts the operator
 * login, as if the network were closed.
 */
package com.pingan.wifi;

/** 连上热点后的网络检测超时: 按不通处理, 开始登录 */
final class NetCheckTimeout implements Runnable {
	final SessionManager controller;

	NetCheckTimeout(SessionManager controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (!controller.netCheckDone) {
			SessionManager.markNetCheckDone(controller);
			controller.loginWifi();
		}
	}
}

/*
 * Backs the prompt to turn on mobile data. On retry it switches mobile data on, then posts a
 * ConnectCheckRunnable on the activity's handler 2 seconds later. If mobile data cannot be
 * enabled, it reports connect error 12 to the activity instead. The login callbacks do nothing.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

/** 首页"开启数据网络"提示: 重试时打开数据网络, 2秒后再连接 */
public final class ActivityPopupListener implements PopupListener {
	final PingAnWifiActivity activity;

	public ActivityPopupListener(PingAnWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		if (NetworkUtils.enableMobileData(activity)) {
			activity.handler.postDelayed(new ConnectCheckRunnable(activity), 2000L);
		} else {
			PingAnWifiActivity.applyConnectError(activity, 12);
		}
	}

	@Override
	public final void onLoginFailed() {
	}

	@Override
	public final void onLoginError() {
	}
}

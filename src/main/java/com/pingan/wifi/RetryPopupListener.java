/*
 * PopupListener for the home page: Retry starts a new connect on the activity, while Cancel and
 * plain dismissal do nothing.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

/** 首页连接失败提示: 重试即重新连接 */
public final class RetryPopupListener implements PopupListener {
	final PingAnWifiActivity activity;

	public RetryPopupListener(PingAnWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		activity.connect();
	}

	@Override
	public final void onLoginFailed() {
	}

	@Override
	public final void onLoginError() {
	}
}

package com.pingan.wifi;

/** WifiConnectView和登录框交给首页的事件 */
public interface ConnectCallback {
	/** 登录框关闭: userClosed为true表示用户关掉, false表示登录成功后关闭 */
	void onUseNow(boolean userClosed);

	/** 连上了WLAN, freeWifi为是否是支持的热点 */
	void onWifiAutoConnected(boolean freeWifi);

	void onWifiAutoDisConnected();

	/** 信号强度: 0弱, 1中, 2强 */
	int getSignalStrength();
}

/*
 * The states reported through onWifiStateChange, covering WLAN switching and scanning, connecting,
 * login checks and card problems.
 */
package com.pingan.wifi;

/** 连接过程中SDK通知出去的状态 */
public enum ConnectState {
	Available, NotAvailable, WifiEnabled, WifiDisabled, WifiClosed, WifiOpenFail, WifiScan,
	StartConnect, StartConnectToAp, StartLogin, Connecting, ConnectedWaitValid, ConnectedWithoutLogin,
	Connected, HasConnected, ConnectFail, ConnectLost, StartDisConnect, Disconnected, DisconnectFail,
	LoginNetCheckSuccess, LoginNetCheckFail, CardError, GetCardInfoFail, NotSetCardInfo,
	NotPersistLogin, NoValidCardInfo
}

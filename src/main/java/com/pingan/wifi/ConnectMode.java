/*
 * The steps a connection can be waiting on, with None for no wait.
 */
package com.pingan.wifi;

/** Connecting阶段正在等待的事 */
public enum ConnectMode {
	None, ConnectionWaitFindWifi, ConnectionWaitConnectWifi, ConnectionWaitDisconnectWifi,
	ConnectionWaitNetCheck, ConnectionWifiLogin
}

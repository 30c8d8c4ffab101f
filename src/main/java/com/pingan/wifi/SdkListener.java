/*
 * Receiver of SDK connection states, failure reasons and messages.
 */
package com.pingan.wifi;

/** 接收SDK的连接状态 */
public interface SdkListener {
	void onWifiStateChange(ConnectState state, ConnectFailReason reason, CallbackMessage message);
}

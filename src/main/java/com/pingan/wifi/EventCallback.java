/*
 * App hook for operator messages and for remaining card time and data.
 */
package com.pingan.wifi;

/** 运营商登录器的消息(如剩余时长)交给App */
public interface EventCallback {
	void onMsg(WifiOperator wifiOperator, String msg);

	void onWifiCardInfoChange(WifiOperator wifiOperator, int remainTime, int remainFlow);
}

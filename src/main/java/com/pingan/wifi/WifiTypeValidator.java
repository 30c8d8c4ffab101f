/*
 * Tells whether an operator can serve a given ssid.
 */
package com.pingan.wifi;

/** 某ssid的某运营商是否可用(有连接器) */
public interface WifiTypeValidator {
	boolean isWifiTypeValid(String ssid, WifiOperator wifiOperator);
}

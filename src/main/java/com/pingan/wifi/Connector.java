/*
 * The operations a login handler for an operator network provides. init receives the callback and
 * config values, and connect receives the card group and the SSID to use.
 */
package com.pingan.wifi;

import android.content.Context;

/** 一个运营商网络的登录器 */
public interface Connector {
	void init(Context context, ConnectorCallback delegate, String[] configParams);

	boolean isSupportVendor(WifiOperator wifiType);

	boolean isMustGetCardFromServer();

	/** 是否需要先连上热点才能登录 */
	boolean isNeedConnectToAp();

	boolean isNeedChangeCard();

	void cancelConnect();

	void connect(CardGroup cardGroup, String ssid);

	void disconnect();

	boolean hasValidCard(CardGroup cardGroup);
}

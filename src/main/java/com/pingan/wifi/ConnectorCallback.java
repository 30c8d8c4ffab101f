/*
 * Interface through which a connector reports card info, state changes and messages to the
 * session. It also runs backend requests through that interface, and the three-argument async
 * names the service that runs the request.
 */
package com.pingan.wifi;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;

/** 登录器向SessionManager报告进展, 并借它发后台请求 */
public interface ConnectorCallback {
	void onWifiCardInfoChange(WifiOperator wifiOperator, int remainTime, int remainFlow);

	void onWifiStateChange(WifiOperator wifiOperator, ConnectState state, ConnectFailReason reason, CardRecord cardRecord);

	void onMsg(WifiOperator wifiOperator, String msg);

	void async(ResultCallback resultCallback, ServiceRequest request);

	void async(ResultCallback resultCallback, ServiceRequest request, Service service);
}

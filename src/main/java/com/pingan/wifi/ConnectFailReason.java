/*
 * Failure reasons reported with a state; None goes with states that are not failures.
 */
package com.pingan.wifi;

/** 连接失败的原因 */
public enum ConnectFailReason {
	None, NoValidCard, NoValidLoginInfo, NoValidConnector, GetCardFailNetworkError, NoSupportedAp,
	NetWorkAuthentication, GetCardFail, CardExpire, SsidNotExists, NotSetCardInfo, LoginToSupplier,
	GetPortalInfoFail, ConnectApTimeout, ChangeApFail
}

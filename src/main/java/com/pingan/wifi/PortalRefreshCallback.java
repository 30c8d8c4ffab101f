/*
 * Handles the server's portal-info response for a SessionManager. It decrypts the payload with
 * securityKey, merges the parsed PortalInfo list into the list cached under "PortalInfoKey" and
 * saves it back. The first successful refresh marks portal info as loaded and calls fetchCardInfo.
 * Until something has loaded, any failure is reported as ConnectFail through defaultListener;
 * after that, failures are only logged or are silent.
 */
package com.pingan.wifi;

import com.pingan.pinganwificore.service.response.GetPortalInfoResponse;

import java.util.ArrayList;
import java.util.List;

final class PortalRefreshCallback implements ResultCallback {
	final SessionManager controller;

	PortalRefreshCallback(final SessionManager sessionManager) {
		this.controller = sessionManager;
	}

	@Override
	public final void onResponse(final Object response) {
		final GetPortalInfoResponse getPortalInfoResponse;
		if ((getPortalInfoResponse = ((response != null) ? ((GetPortalInfoResponse) response) : null)) != null
				&& getPortalInfoResponse.portalInfos != null) {
			getPortalInfoResponse.portalInfos = AttestUtils.decrypt(
					getPortalInfoResponse.portalInfos,
					this.controller.securityKey);
			if (getPortalInfoResponse.portalInfos != null) {
				// A missing cache starts an empty list, so the first refresh holds only the
				// fetched active entries.
				List<PortalInfo> cachedPortalInfos = (List<PortalInfo>) CacheStore.loadObject("PortalInfoKey");
				if (cachedPortalInfos == null) {
					cachedPortalInfos = new ArrayList<PortalInfo>();
				}
				final List<PortalInfo> filterPortalInfos = SessionManager
						.parsePortalInfos(getPortalInfoResponse.portalInfos);
				if (filterPortalInfos != null) {
					// Replace cached entries with the same app id and portal URL; only active ones are kept
					for (final PortalInfo o : filterPortalInfos) {
						for (int i = cachedPortalInfos.size() - 1; i >= 0; --i) {
							final PortalInfo portalInfo = cachedPortalInfos.get(i);
							if (portalInfo.appid == o.appid
									&& portalInfo.portalUrl
											.equals(o.portalUrl)) {
								cachedPortalInfos.remove(i);
								break;
							}
						}
						// An entry whose status is not 1 still removes its cached match, so it
						// deletes the pair, e.g. cached (appid 3, url U) plus fetched (3, U,
						// status 0) leaves no entry for that pair.
						if (o.status == 1) {
							cachedPortalInfos.add(o);
						}
					}
					CacheStore.save("PortalInfoKey", cachedPortalInfos);
					WifiLogger.logDebugTagged("WifiSdk", "从网络刷新Portal信息成功");
					if (!this.controller.portalInfoLoaded) {
						SessionManager.markPortalInfoLoaded(this.controller);
						this.controller.fetchCardInfo();
					}
					return;
				}
			}
			// Reached when decryption or parsing gives null; the response code becomes the failure
			// message.
			if (!this.controller.portalInfoLoaded) {
				this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
						ConnectFailReason.GetPortalInfoFail,
						new CallbackMessage(getPortalInfoResponse.code));
			}
		} else {
			WifiLogger.logDebugTagged("WifiSdk", "从网络刷新Portal信息失败");
			if (!this.controller.portalInfoLoaded) {
				if (getPortalInfoResponse != null) {
					if ("602".equals(getPortalInfoResponse.code)) {
						this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
								ConnectFailReason.NoValidLoginInfo,
								new CallbackMessage(""));
					} else {
						this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
								ConnectFailReason.GetPortalInfoFail,
								new CallbackMessage(getPortalInfoResponse.code));
					}
				} else {
					this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
							ConnectFailReason.GetCardFailNetworkError,
							new CallbackMessage("从服务器取Port信息失败，返回null"));
				}
			}
		}
	}
}

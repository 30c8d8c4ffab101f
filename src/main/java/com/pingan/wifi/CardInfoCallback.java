/*
 * Handles the server's card-info response for a SessionManager. It decrypts the card payload with
 * the session's securityKey, merges the parsed card groups into the session's cardGroups and saves
 * them, then decides whether the pending connection can go ahead. If there is a connector for
 * willConnectWifiType and a valid card of that type, it calls connectToAp; otherwise it sets the
 * session Idle and reports ConnectFail through defaultListener. An empty or missing response
 * clears the login state and reports a failure reason chosen from the response code.
 */
package com.pingan.wifi;

import com.pingan.pinganwificore.service.response.GetCardInfoResponse;
import com.pingan.pinganwificore.wifi.SupplierConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CardInfoCallback implements ResultCallback {
	final SessionManager controller;

	CardInfoCallback(final SessionManager sessionManager) {
		this.controller = sessionManager;
	}

	@Override
	public final void onResponse(final Object response) {
		final GetCardInfoResponse getCardInfoResponse = (GetCardInfoResponse) response;
		new ArrayList();
		if (getCardInfoResponse != null && getCardInfoResponse.cardInfos != null
				&& getCardInfoResponse.cardInfos.length() > 0) {
			WifiLogger.logToString("从网络获取卡信息成功");
			// Decryption may yield null or empty text, which skips the merge below but still goes
			// on to the connector check.
			getCardInfoResponse.cardInfos = AttestUtils.decrypt(
					getCardInfoResponse.cardInfos, this.controller.securityKey);
			if (getCardInfoResponse.cardInfos != null && getCardInfoResponse.cardInfos.length() > 0) {
				final List<CardGroup> parseCardGroups = SessionManager
						.parseCardGroups(getCardInfoResponse.cardInfos);
				final Iterator<CardGroup> iterator2 = parseCardGroups
						.iterator();
				while (iterator2.hasNext()) {
					final CardGroup cardGroup = iterator2.next();
					// getWifiTypeByName must return non-null for each group's wifiType, since its
					// nickname is read directly; this loop only logs and traces whether each type
					// has cards.
					final String nickname = SupplierConfig.getWifiTypeByName(
							cardGroup.wifiType).nickname;
					if (cardGroup.cardList.isEmpty()) {
						WifiLogger.logToString(nickname + "无卡");
						TraceReporter.trace(this.controller.context,
								"流程追踪", "13获取上网账号成功", "", "", nickname
										+ "无卡");
					} else {
						WifiLogger.logToString(nickname + "有卡");
						TraceReporter.trace(this.controller.context,
								"流程追踪", "13获取上网账号成功", "", "", nickname
										+ "有卡");
					}
				}
				if (parseCardGroups != null && parseCardGroups.size() > 0) {
					// Each fetched group replaces the stored group of the same wifi type
					for (final CardGroup fetchedGroup : parseCardGroups) {
						// Scanning backwards and stopping at the first match removes at most one
						// stored group per fetched group, e.g. stored [A, B] with fetched [B']
						// ends as [A, B'].
						for (int k = this.controller.cardGroups.size() - 1; k >= 0; --k) {
							if (this.controller.cardGroups.get(k).wifiType == fetchedGroup.wifiType) {
								this.controller.cardGroups.remove(k);
								break;
							}
						}
						this.controller.cardGroups.add(fetchedGroup);
					}
					this.controller.saveCardInfo();
				}
			}
			this.controller.restoreNetworkIds();
			final Connector connector = this.controller.connectorManager
					.getConnector(this.controller.willConnectWifiType);
			if (connector == null) {
				this.controller.setSdkState(ControllerState.Idle);
				this.controller.clearLoginState();
				this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
						ConnectFailReason.NoValidConnector,
						new CallbackMessage("没有有效的运营商连接器: "
								+ this.controller.willConnectWifiType));
			} else {
				CardGroup validCardGroup = null;
				if (this.controller.cardGroups != null
						&& this.controller.cardGroups.size() > 0) {
					final Iterator<CardGroup> iterator4 = this.controller.cardGroups
							.iterator();
					while (iterator4.hasNext()) {
						final CardGroup cardGroup2 = iterator4.next();
						// The first stored group whose type matches and that the connector accepts
						// is chosen; groups kept from earlier count as well as freshly fetched
						// ones.
						if (cardGroup2.getWifiType() == this.controller.willConnectWifiType
								&& connector.hasValidCard(cardGroup2)) {
							validCardGroup = cardGroup2;
							break;
						}
					}
				}
				if (validCardGroup != null) {
					this.controller.connectToAp();
				} else {
					this.controller.setSdkState(ControllerState.Idle);
					this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
									ConnectFailReason.GetCardFail,
									new CallbackMessage(
											"没有从网络获取到有效的卡: "
													+ this.controller.willConnectWifiType));
				}
			}
		} else {
			this.controller.clearLoginState();
			if (getCardInfoResponse != null) {
				this.controller.clearLoginState();
				// Code "602" maps to NoValidLoginInfo with an empty message; any other code is
				// passed on as the GetCardFail message.
				if ("602".equals(getCardInfoResponse.code)) {
					this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
							ConnectFailReason.NoValidLoginInfo,
							new CallbackMessage(""));
				} else {
					this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
							ConnectFailReason.GetCardFail,
							new CallbackMessage(getCardInfoResponse.code));
				}
			} else {
				this.controller.defaultListener.onWifiStateChange(ConnectState.ConnectFail,
						ConnectFailReason.GetCardFailNetworkError,
						new CallbackMessage("从服务器取卡失败，返回null"));
			}
			TraceReporter.trace(this.controller.context, "流程追踪",
					"13获取上网账号失败", "", "",
					this.controller.willConnectWifiType.nickname);
		}
	}
}

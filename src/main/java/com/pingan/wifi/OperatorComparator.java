/*
 * Orders WifiScanItem objects for a SessionManager, putting a match on willConnectSsid and then
 * the preferred SSID ahead of the rest.
 */
package com.pingan.wifi;

import java.util.Comparator;

final class OperatorComparator implements Comparator {
	final SessionManager controller;
	private final String preferredOperator;

	OperatorComparator(final SessionManager sessionManager, final String preferredOperator) {
		this.controller = sessionManager;
		this.preferredOperator = preferredOperator;
	}

	// The SSID to connect to sorts first, then the preferred one, then by level
	@Override
	public final int compare(final Object o, final Object o1) {
		final WifiScanItem wifiScanItem = (WifiScanItem) o;
		final WifiScanItem wifiScanItem2 = (WifiScanItem) o1;
		if (StringUtil.isBlank(this.controller.willConnectSsid)) {
			if (!StringUtil.isBlank(this.preferredOperator)) {
				if (this.preferredOperator.equals(wifiScanItem.ssid)) {
					return -1;
				}
				if (this.preferredOperator.equals(wifiScanItem2.ssid)) {
					return 1;
				}
				return SessionManager.comparePriorSsid(wifiScanItem2, wifiScanItem);
			}
		} else {
			// When an SSID to connect to is set, it outranks the preferred one; e.g. with
			// willConnectSsid "A" and preferred "B", A sorts before B, which sorts before the
			// rest.
			if (this.controller.willConnectSsid.equals(wifiScanItem.ssid)) {
				return -1;
			}
			if (this.controller.willConnectSsid.equals(wifiScanItem2.ssid)) {
				return 1;
			}
			if (!StringUtil.isBlank(this.preferredOperator)) {
				if (this.preferredOperator.equals(wifiScanItem.ssid)) {
					return -1;
				}
				if (this.preferredOperator.equals(wifiScanItem2.ssid)) {
					return 1;
				}
			}
		}
		// The items are passed swapped, so a pair that comparePriorSsid rates positive as (a, b)
		// sorts a ahead of b, giving a descending order.
		return SessionManager.comparePriorSsid(wifiScanItem2, wifiScanItem);
	}
}

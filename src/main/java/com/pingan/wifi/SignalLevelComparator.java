/*
 * Sorts scan items by descending level. For example, -40 comes before -70 because -70 - (-40) is
 * negative.
 */
package com.pingan.wifi;

import java.util.Comparator;

/** 信号强的排在前面 */
final class SignalLevelComparator implements Comparator<WifiScanItem> {
	final WifiEngine engine;

	SignalLevelComparator(WifiEngine engine) {
		this.engine = engine;
	}

	@Override
	public final int compare(WifiScanItem lhs, WifiScanItem rhs) {
		return rhs.level - lhs.level;
	}
}

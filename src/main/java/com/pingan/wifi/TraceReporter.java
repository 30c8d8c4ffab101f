/*
 * Writes a pipe-joined trace line to the debug log and sends event, label and extra to the app's
 * event tracking.
 */
package com.pingan.wifi;

import android.content.Context;

/** 流程追踪: 记入日志和统计事件 */
public final class TraceReporter {

	public static void trace(Context context, String event, String label, String extra, String ssid, String operator) {
		traceWithAccount(context, event, label, extra, ssid, operator, null, null, null);
	}

	public static void traceWithAccount(Context context, String event, String label, String extra, String ssid,
			String operator, String account, String detail, String bssid) {
		WifiLogger.logDebugTagged("WifiSdk", event + "|" + label + "|" + extra + "|" + ssid + "|" + operator + "|"
				+ account + "|" + detail + "|" + bssid);
		// Account, detail and bssid reach only the log.
		AppUtils.trackEvent(context, event, label, extra);
	}

	/** 账号只留前3位和后4位, 如 13812345678 -> 138****5678 */
	public static String formatAccount(String account) {
		// Null accounts, and accounts of up to seven characters, are returned as they are; for
		// example 1234567 stays unmasked.
		if (account == null || account.length() <= 7) {
			return account;
		}
		return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
	}
}

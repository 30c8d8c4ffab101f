/*
 * Stores one saved hotspot as JSON in private SharedPreferences. save replaces the stored record,
 * and get restores it or returns null when none was saved.
 */
package com.pingan.wifi;

import android.content.Context;

import com.google.gson.Gson;

/** 登录成功的热点, 用于到时提醒; 时间都取自SystemClock.elapsedRealtime() */
public final class SavedAp {
	private static final String PREFS = "pawifi_saved_ap";

	public String ssid;
	public WifiOperator wifiType;
	public String account;
	public long loginTime;
	public long connectTime;
	/** 登录后多久提醒 */
	public long notifyTime;
	/** 断开后多久内重连仍算同一次上网 */
	public long sessionTimeout;

	public static SavedAp get(Context context) {
		String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("ap", null);
		// Gson matches stored JSON to fields by name, so renaming a field leaves its stored value
		// unread.
		return json == null ? null : new Gson().fromJson(json, SavedAp.class);
	}

	public static void save(Context context, SavedAp savedAp) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("ap", new Gson().toJson(savedAp)).commit();
	}

	@Override
	public String toString() {
		// The account is left out of the text form.
		return ssid + "," + wifiType + "," + loginTime + "," + connectTime + "," + notifyTime;
	}
}

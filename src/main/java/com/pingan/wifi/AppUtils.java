/*
 * Every tracked event is first written to the log through Logger2. If the host has supplied a
 * TalkingDataAgent, the event is then passed to it with extra, detail and param in a map. Device
 * and push identifiers are both the Settings.Secure ANDROID_ID.
 */
package com.pingan.wifi;

import android.content.Context;
import android.provider.Settings;

import com.pingan.pinganwifi.AppGlobal;

import java.util.HashMap;
import java.util.Map;

/** 统计事件(记入日志, 交给宿主的TalkingDataAgent)和设备标识 */
public final class AppUtils {

	public static void trackEvent(Context context, String event, String label, String extra) {
		trackEventWithExtra(context, event, label, extra, null, null);
	}

	public static void trackEventWithExtra(Context context, String event, String label, String extra, String detail,
			String param) {
		// Null parts show up as "null" in the log line.
		Logger2.info("event " + event + "|" + label + "|" + extra + "|" + detail + "|" + param);
		// The agent is looked up on each call, so events sent before the host sets one are only
		// logged.
		AppGlobal.TalkingDataAgent agent = AppGlobal.getInstance().getTalkingDataAgent();
		if (agent != null) {
			Map<String, String> map = new HashMap<String, String>();
			putIfSet(map, "extra", extra);
			putIfSet(map, "detail", detail);
			putIfSet(map, "param", param);
			// The map leaves out null values, so it may be empty.
			agent.onEvent(context, event, label, map);
		}
	}

	private static void putIfSet(Map<String, String> map, String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}

	/** 设备标识: ANDROID_ID */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 推送标识, 与设备标识相同 */
	public static String getPushId(Context context) {
		return getDeviceId(context);
	}
}

package com.pingan.frame.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The frame's settings, in one preferences file.
 */
public final class PreferencesUtils {
	public static final String PREFERENCE_NAME = "pingan_frame";
	/** File of the credit card chat login. */
	public static final String PREFERENCE_CREDIT_INFO = "pingan_credit_info";

	private PreferencesUtils() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return prefs(context).edit().putString(key, value).commit();
	}

	public static boolean putString(String key, Context context, String value) {
		return putString(context, key, value);
	}

	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static String getString(String key, Context context, String defaultValue) {
		return getString(context, key, defaultValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		return prefs(context).edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, -1);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return prefs(context).edit().putBoolean(key, value).commit();
	}
}

package com.pingan.paframe.util.log;

import android.util.Log;

/**
 * Log of the http frame; prints only while DEBUG is on (set from the frame's config).
 */
public class PALog {
	public static boolean DEBUG = false;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg == null ? "" : msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg == null ? "" : msg);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg == null ? "" : msg);
		}
	}
}

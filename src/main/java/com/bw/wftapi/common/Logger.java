package com.bw.wftapi.common;

import android.util.Log;

/**
 * Log of the WiFi portal login.
 */
public final class Logger {
	private Logger() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}

/*
 * Static logging front end that sends everything to android.util.Log under one tag, with several
 * alias methods per level.
 */
package com.pingan.wifi;

import android.util.Log;

/** WiFi SDK和它的页面的日志, tag为"PAWifi" */
public final class Logger2 {
	private static final String TAG = "PAWifi";
	public static boolean isDebug = false;

	/** 是否打开调试日志 */
	public static boolean getInstance() {
		// Returns the debug flag, not an instance. The log methods here never consult the flag.
		return isDebug;
	}

	public static void debug(String msg) {
		// Concatenating with an empty string turns a null message into the text null instead of
		// passing null to Log.
		Log.d(TAG, "" + msg);
	}

	public static void d(String msg) {
		debug(msg);
	}

	public static void info(String msg) {
		Log.i(TAG, "" + msg);
	}

	public static void i(String msg) {
		info(msg);
	}

	public static void log(String msg) {
		info(msg);
	}

	public static void v(String msg) {
		Log.v(TAG, "" + msg);
	}

	public static void error(String msg) {
		Log.e(TAG, "" + msg);
	}

	public static void error(Throwable e) {
		e(e);
	}

	public static void e(Throwable e) {
		Log.e(TAG, "", e);
	}

	public static void logException(Throwable e) {
		e(e);
	}

	public static void logError(String msg, Throwable e) {
		Log.e(TAG, "" + msg, e);
	}

	public static void warn(Throwable e) {
		Log.w(TAG, e);
	}
}

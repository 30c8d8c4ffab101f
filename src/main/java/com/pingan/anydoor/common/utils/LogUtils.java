/*
 * Thin wrappers over android.util.Log: d and debug are the same call, and info, log and error map
 * to i, v and e. A null message is logged as "null" through String.valueOf.
 */
package com.pingan.anydoor.common.utils;

import android.util.Log;

/** Anydoor's log calls, written to the Android log. */
public final class LogUtils {

	private LogUtils() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * The throwable's toString becomes the message, and its stack trace follows.
	 */
	public static void error(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public static void logException(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}
}

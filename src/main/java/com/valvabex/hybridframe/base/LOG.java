package com.valvabex.hybridframe.base;

import android.content.Context;
import android.util.Log;

/**
 * Log of the hybrid frame: lines below the level set by setLogLevel (android.util.Log levels,
 * default ERROR) are dropped.
 */
public final class LOG {
	private static int logLevel = Log.ERROR;

	private LOG() {
	}

	public static void setLogLevel(Context context, int level) {
		logLevel = level;
	}

	public static int getLogLevel() {
		return logLevel;
	}

	public static void d(String tag, String msg) {
		if (logLevel <= Log.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (logLevel <= Log.INFO) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	/** A failure, always printed. */
	public static void e(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}

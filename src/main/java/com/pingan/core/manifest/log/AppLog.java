package com.pingan.core.manifest.log;

/**
 * Short names of the logger's error and warn levels.
 */
public class AppLog {

	public static void e(String tag, String msg) {
		Logger.error(tag, msg);
	}

	public static void w(String tag, String msg) {
		Logger.warn(tag, msg);
	}
}

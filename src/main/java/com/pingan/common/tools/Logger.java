package com.pingan.common.tools;

/**
 * The app's debug log (Logger2) under the name that some screens use.
 */
public final class Logger {
	private Logger() {
	}

	public static void log(String msg) {
		Logger2.info(msg);
	}

	public static void log(String tag, String msg) {
		Logger2.infoWithTag(tag, msg);
	}

	public static void debug(String msg) {
		Logger2.info(msg);
	}

	public static void debug(String tag, String msg) {
		Logger2.infoWithTag(tag, msg);
	}

	public static void error(String msg) {
		Logger2.error(msg);
	}
}

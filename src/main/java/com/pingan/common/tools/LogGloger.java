package com.pingan.common.tools;

/**
 * The app's error log (Logger2) under the name that some screens use.
 */
public final class LogGloger {
	private LogGloger() {
	}

	public static void error(String msg) {
		Logger2.error(msg);
	}

	public static void errorWithTag(String tag, String msg) {
		Logger2.errorWithTag(tag, msg);
	}
}

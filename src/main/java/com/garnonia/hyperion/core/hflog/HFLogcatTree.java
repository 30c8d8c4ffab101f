package com.garnonia.hyperion.core.hflog;

import android.util.Log;

/**
 * Prints the log to logcat, at the level set by init(), with the calling methods.
 */
public class HFLogcatTree extends HFLogger.Tree {

	/** Settings shared by every logcat tree. */
	public static class Settings {
		HFLogLevel logLevel = HFLogLevel.FULL;
		int methodCount = 1;

		public Settings setLogLevel(HFLogLevel logLevel) {
			this.logLevel = logLevel;
			return this;
		}

		public Settings setMethodCount(int methodCount) {
			this.methodCount = methodCount;
			return this;
		}
	}

	private static final Settings SETTINGS = new Settings();

	public static Settings init() {
		return SETTINGS;
	}

	@Override
	protected void log(int priority, String tag, String message) {
		if (SETTINGS.logLevel == HFLogLevel.NONE) {
			return;
		}
		StackTraceElement[] trace = new Throwable().getStackTrace();
		StringBuilder sb = new StringBuilder();
		// frames 0..2 are this method and HFLogger's
		for (int i = 3; i < trace.length && i < 3 + SETTINGS.methodCount; i++) {
			sb.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
					.append(" (").append(trace[i].getFileName()).append(':').append(trace[i].getLineNumber()).append(")\n");
		}
		Log.println(priority, tag == null ? "HFLogger" : tag, sb.append(message).toString());
	}
}

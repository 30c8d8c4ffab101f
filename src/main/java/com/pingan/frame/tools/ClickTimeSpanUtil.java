package com.pingan.frame.tools;

/**
 * Tells a second click within a time span from a new one.
 */
public final class ClickTimeSpanUtil {
	private static long lastClickTime;

	private ClickTimeSpanUtil() {
	}

	/** True when the previous click is less than spanMillis ago; the click is recorded otherwise. */
	public static synchronized boolean isFastDoubleClick(long spanMillis) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < spanMillis) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}

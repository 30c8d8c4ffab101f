/*
 * Filters repeated clicks by remembering one click time in a static field shared by every check.
 * Each check compares the current clock time to that field, and only records the new time when the
 * click is not treated as a repeat.
 */
package com.pingan.anydoor.common.utils;

/**
 * 安全双击
 * 
 */
public final class DoubleClickUtils {
	private static long lastClickTime;

	private static boolean isWithinClickWindow(final long lastClickTime, final long currentTime, final long timeoutInMs) {
		final long diffMs = currentTime - lastClickTime;
		final long MIN_MS = 100;
		return MIN_MS < diffMs && diffMs < timeoutInMs;
	}

    /**
     * Is double click by the specified expiration time
     * @param timeoutInMs
     * @return
     */
	public static boolean isFastDoubleClick(final long timeoutInMs) {
		final long currentTime = System.currentTimeMillis();
		final long diffMs = currentTime - lastClickTime;
		// With a timeout of 500, a click 300 ms after the last is a repeat and leaves
		// lastClickTime unchanged; a click at 600 ms is accepted and becomes the new reference.
		final boolean isFastDoubleClick = 0 < diffMs && diffMs < timeoutInMs;
		if (!isFastDoubleClick) {
			lastClickTime = currentTime;
		}
		return isFastDoubleClick;
	}

    /**
     *Double click event
     * @return
     */
	private static boolean isFastDoubleClickDefault() {
		final long currentTime = System.currentTimeMillis();
		final long timeoutInMs = 700;
		final long diffMs = currentTime - lastClickTime;
		final boolean isFastDoubleClick = 0 < diffMs && diffMs < timeoutInMs;
		if (!isFastDoubleClick) {
			lastClickTime = currentTime;
		}
		return isFastDoubleClick;
	}
}

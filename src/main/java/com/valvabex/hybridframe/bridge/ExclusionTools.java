package com.valvabex.hybridframe.bridge;

import android.os.SystemClock;

/** Refuses a second window action that follows the last one within half a second. */
final class ExclusionTools {
	static long last;

	private ExclusionTools() {
	}

	static synchronized boolean checkExclusion() {
		long now = SystemClock.uptimeMillis();
		boolean tooFast = now - last < 500;
		last = now;
		return tooFast;
	}
}

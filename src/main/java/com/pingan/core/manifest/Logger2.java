package com.pingan.core.manifest;

import android.util.Log;

/**
 * The app's logger (com.pingan.logging.Logger2) with the verbose and warn levels that the offline
 * web cache logs at.
 */
public class Logger2 extends com.pingan.logging.Logger2 {

	public static void verbose(String tag, String msg) {
		if (isDebug) {
			Log.v(tag, msg == null ? "" : msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (isDebug) {
			Log.w(tag, msg == null ? "" : msg);
		}
	}
}

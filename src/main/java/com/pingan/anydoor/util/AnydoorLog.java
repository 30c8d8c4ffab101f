package com.pingan.anydoor.util;

import android.util.Log;

/** The log of anydoor's older classes, written to the Android log. */
public final class AnydoorLog {

	private AnydoorLog() {
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}

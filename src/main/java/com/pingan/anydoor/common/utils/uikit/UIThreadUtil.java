package com.pingan.anydoor.common.utils.uikit;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when already there, else posted to its looper. */
public final class UIThreadUtil {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private UIThreadUtil() {
	}

	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			MAIN.post(runnable);
		}
	}
}

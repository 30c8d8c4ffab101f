package com.pingan.common.tools;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Base of the app's Application: keeps the instance and the screen metrics for the static helpers,
 * and the image cache settings that ImageFactory reads.
 */
public abstract class AbsInitApplication extends Application {

	public static AbsInitApplication instance;

	/** Threads of the image cache. */
	public static int taskCount = 3;
	/** Whether loaded images are also written to CACHE_PATH. */
	public static boolean CACHE_SUPPORT_DISK = true;
	public static String CACHE_PATH;
	/** Back presses on the root screen; the second one in 3 s exits. */
	public static int BackKeyCount = 0;

	private static float density = 1f;
	private static int screenWidth;
	private static int screenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		CACHE_PATH = getCacheDir().getAbsolutePath() + "/images/";
	}

	public static AbsInitApplication getInstance() {
		return instance;
	}

	public static float getDensity() {
		return density;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int dip2Px(float dip) {
		return (int) (dip * density + 0.5f);
	}
}

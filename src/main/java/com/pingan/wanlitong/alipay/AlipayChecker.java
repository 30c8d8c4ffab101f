package com.pingan.wanlitong.alipay;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Whether the Alipay payment plug-in is installed on the device.
 */
public class AlipayChecker {

	/** Package of the plug-in that takes the payments. */
	public static final String PLUGIN_PACKAGE = "com.alipay.android.app";

	private final Activity activity;

	public AlipayChecker(Activity activity) {
		this.activity = activity;
	}

	public boolean isInstalled() {
		try {
			activity.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

/*
 * Reads this app's package details from the PackageManager. Missing data falls back to a default
 * instead of an exception: an empty version name, version code 0, or an empty channel.
 */
package com.pingan.wifi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** 应用的版本和渠道 */
public final class AppInfoUtil {

	private static PackageInfo packageInfo(Context context) {
		try {
			// Flags 0 is enough for the version fields; only NameNotFoundException is caught, and
			// it gives null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		// A null versionName is also turned into "".
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** manifest的meta-data "UMENG_CHANNEL", 没有时为"" */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				// String.valueOf keeps non-string meta-data usable: a numeric channel such as 1001
				// comes back as "1001".
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}
}

package com.pingan.common.tools;

import android.app.Activity;
import android.content.Context;

/**
 * CommonHelper's network, size and number formats under the names that some screens use.
 */
public final class CommonTools {
	private CommonTools() {
	}

	public static boolean isNetworkAvailable(Context context) {
		return CommonHelper.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return CommonHelper.isNetworkAvailable(context);
	}

	/** False for no context or a finishing screen, where nothing may be shown any more. */
	public static boolean isContextAvailable(Context context) {
		return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
	}

	public static int dpToPx(float dp) {
		return CommonHelper.dipToPixel(dp);
	}

	public static int dipToPx(float dp) {
		return CommonHelper.dipToPixel(dp);
	}

	public static String formatDistance(double distance) {
		return CommonHelper.formatDistance(distance);
	}

	public static String formatPoints(String points) {
		return CommonHelper.formatWithThousandSeparator(points);
	}

	public static String groupFromEnd(String source, char separator, int n) {
		return CommonHelper.formatWithSeparatorFromEnd(source, separator, n);
	}

	public static String groupFromStart(String source, char separator, int n) {
		return CommonHelper.formatWithSeparatorFromStart(source, separator, n);
	}
}

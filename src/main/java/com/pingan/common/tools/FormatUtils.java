package com.pingan.common.tools;

/**
 * CommonHelper's number and phone formats under the names that some screens use.
 */
public final class FormatUtils {
	private FormatUtils() {
	}

	public static String formatPhone(String phone) {
		return CommonHelper.formatPhone(phone);
	}

	public static String formatPoints(String points) {
		return CommonHelper.formatWithThousandSeparator(points);
	}

	public static String formatNumber(int number) {
		return CommonHelper.formatWithThousandSeparator(number);
	}
}

package com.pingan.frame.tools;

/**
 * String checks of the frame.
 */
public final class CommonUtils {
	private CommonUtils() {
	}

	/** True for null, "" or the text "null". */
	public static boolean StringIsNull(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}
}

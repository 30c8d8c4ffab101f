package com.pingan.common.tools;

/**
 * SDCardHelper's storage checks under the name that some classes use.
 */
public final class FileUtil {
	private FileUtil() {
	}

	public static boolean isAvailable() {
		return SDCardHelper.sdCardMounted();
	}

	public static long getAvailableSize() {
		return SDCardHelper.getAvailableSdCardSize();
	}
}

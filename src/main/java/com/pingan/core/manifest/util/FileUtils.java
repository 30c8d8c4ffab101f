package com.pingan.core.manifest.util;

import android.os.StatFs;

/**
 * Free space of a folder's storage.
 */
public final class FileUtils {
	private FileUtils() {
	}

	/** Free bytes where path lies; 0 when it can't be read. */
	public static long getAvailableSize(String path) {
		try {
			StatFs stat = new StatFs(path);
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
}

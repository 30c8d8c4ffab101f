/*
 * Returns the first candidate path, in array order, that is a writable directory, or null if none
 * is.
 */
package com.pingan.wifi;

import java.io.File;

/** 找一个可写的存储目录 */
final class StorageUtil {
	private static final String[] CANDIDATES = {"/mnt/sdcard", "/storage/sdcard0", "/storage/sdcard1", "/mnt/extSdCard"};

	/** 可写的存储根目录, 没有时为null */
	static String findAvailableStorage() {
		for (String path : CANDIDATES) {
			File dir = new File(path);
			if (dir.isDirectory() && dir.canWrite()) {
				return path;
			}
		}
		return null;
	}
}

package com.pingan.frame.tools;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the storage.
 */
public final class MemoryStatus {
	private MemoryStatus() {
	}

	/** Free bytes on the external storage, -1 when it is not mounted. */
	public static long getAvailableExternalMemorySize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return -1;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}
}

package com.pingan.common.tools;

import android.os.Environment;
import android.os.StatFs;

/**
 * State and free space of the external storage.
 */
public final class SDCardHelper {
	private SDCardHelper() {
	}

	public static boolean sdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free bytes on the external storage. */
	public static long getAvailableSdCardSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}
}

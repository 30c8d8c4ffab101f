package com.pingan.wanlitong.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * The SD card: whether it can be written, its free space and its root.
 */
public class FileUtil {

	public static boolean isSDCardReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free space in KB, 0 without a card. */
	public static long getSDCardFreeSize() {
		if (!isSDCardReady()) {
			return 0;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
	}

	/** The card's root, ending with a separator. */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator;
	}
}

package com.pingan.core.manifest.net.download;

import com.pingan.core.manifest.ManifestCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files that the web view keeps for itself, in "webcache" under the cache's storage folder.
 */
public final class FileCache {
	private static final FileCache INSTANCE = new FileCache();

	private FileCache() {
	}

	public static FileCache getInstance() {
		return INSTANCE;
	}

	public boolean save(String fileName, byte[] data) {
		File dir = new File(ManifestCacheManager.getInstance().getStorageDir(), "webcache");
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}

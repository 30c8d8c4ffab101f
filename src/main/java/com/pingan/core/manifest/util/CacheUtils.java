package com.pingan.core.manifest.util;

import android.content.Context;

import com.pingan.core.manifest.ManifestCacheManager;
import com.pingan.core.manifest.ManifestConfigParser;
import com.pingan.core.manifest.db.ManifestListDao;

import java.io.File;

/**
 * Paths and texts of the offline web cache.
 */
public class CacheUtils {

	/** Gives the text that replaces a path found in a page. */
	public interface ContentReplaceListener {
		String replacePath(String src);
	}

	protected CacheUtils() {
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/** parent and child joined by exactly one '/'. */
	public static String joinPath(String parent, String child) {
		if (isEmpty(parent)) {
			return child;
		}
		if (isEmpty(child)) {
			return parent;
		}
		boolean a = parent.endsWith("/");
		boolean b = child.startsWith("/");
		if (a && b) {
			return parent + child.substring(1);
		}
		return a || b ? parent + child : parent + "/" + child;
	}

	/**
	 * Deletes the cached files of an app (under the storage folder, SDCARD_ROOT and the cache
	 * folder); with withList also its stored file list.
	 */
	public static void cleanAppCache(Context context, String appId, boolean withList) {
		ManifestCacheManager manager = ManifestCacheManager.getInstance();
		String root = ManifestConfigParser.getConfig("SDCARD_ROOT");
		File dir = new File(joinPath(joinPath(joinPath(manager.getStorageDir(), root == null ? "" : root),
				manager.getCacheFolderName()), appId));
		delete(dir);
		if (withList && context != null) {
			new ManifestListDao(context).deleteByAppId(appId);
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}

package com.pingan.core.manifest.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.pingan.core.manifest.AssetCopier;
import com.pingan.core.manifest.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The cache's helpers (CacheUtils) with its URLs, the version check and the state it keeps in the
 * preferences file "manifest_cache" (first run, copied versions, copy flags per app, dir MD5).
 */
public final class FileUtils2 extends CacheUtils {
	private static final String PREFS = "manifest_cache";

	private FileUtils2() {
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** Whether url has a scheme (http:, https:, file:, about:, ...). */
	public static boolean isAbsoluteUrl(String url) {
		return url != null && url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*");
	}

	public static String joinUrl(String base, String path) {
		return joinPath(base, path);
	}

	/** A file name for a URL. */
	public static String toFileName(String url) {
		return CacheNameUtils.md5(url);
	}

	/**
	 * The server's version file ({"version": n, "minVersion": m}) against the version stored
	 * with the cached files: newer and the stored one still at least minVersion is a suggested
	 * update, below minVersion a forced one; otherwise none.
	 */
	public static UpdateInfo parseUpdateInfo(String versionJson, AssetCopier copier) {
		UpdateInfo info = new UpdateInfo();
		try {
			JSONObject server = new JSONObject(versionJson);
			int current = server.optInt("version", 0);
			int min = server.optInt("minVersion", 0);
			info.setCurrentVersion(current);
			info.setMinVersion(min);
			String local = copier.readLocalVersion();
			int localVersion = isEmpty(local) ? 0 : new JSONObject(local).optInt("version", 0);
			if (current > localVersion) {
				info.setUpdateType(localVersion < min ? UpdateInfo.UpdateType.FORCE_UPDATE
						: UpdateInfo.UpdateType.SUPPORT_UPDATE);
			}
		} catch (JSONException e) {
			// an unreadable version file asks for no update
		}
		return info;
	}

	/** Each match of regex has its first group replaced by what the listener gives. */
	public static StringBuffer replaceContent(StringBuffer content, String regex, ContentReplaceListener listener) {
		Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(content);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String whole = m.group();
			String replaced = whole.substring(0, m.start(1) - m.start()) + listener.replacePath(m.group(1))
					+ whole.substring(m.end(1) - m.start());
			m.appendReplacement(out, Matcher.quoteReplacement(replaced));
		}
		m.appendTail(out);
		return out;
	}

	/** Whether saving this file changes what the folder's MD5 covers (every named file does). */
	public static boolean needsMd5Update(String fileName) {
		return !isEmpty(fileName);
	}

	public static void saveDirMd5(Context context, String md5) {
		prefs(context).edit().putString("dir_md5", md5).commit();
	}

	/** The writable folder beside the external storage with the most free space, or null. */
	public static String findWritableSdcardPath() {
		File parent = Environment.getExternalStorageDirectory().getParentFile();
		File[] dirs = parent == null ? null : parent.listFiles();
		String best = null;
		long bestSize = 0;
		if (dirs != null) {
			for (File dir : dirs) {
				long size = dir.canWrite() ? FileUtils.getAvailableSize(dir.getAbsolutePath()) : 0;
				if (size > bestSize) {
					bestSize = size;
					best = dir.getAbsolutePath();
				}
			}
		}
		return best;
	}

	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void putPreference(Context context, String name, String key, String value) {
		getPreferences(context, name).edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return getPreferences(context, PREFS);
	}

	public static boolean isFirstRun(Context context) {
		return prefs(context).getBoolean("first_run", true);
	}

	public static void setFirstRun(Context context, boolean firstRun) {
		prefs(context).edit().putBoolean("first_run", firstRun).commit();
	}

	public static boolean isAllAppsCopied(Context context) {
		return prefs(context).getBoolean("all_apps_copied", false);
	}

	public static void setAllAppsCopied(Context context, boolean copied) {
		prefs(context).edit().putBoolean("all_apps_copied", copied).commit();
	}

	/** The app version whose assets were copied last ("" before the first copy). */
	public static String getCopiedVersion(Context context) {
		return prefs(context).getString("copied_version", "");
	}

	public static void setCopiedVersion(Context context, String version) {
		prefs(context).edit().putString("copied_version", version).commit();
	}

	public static void saveManifestName(Context context, String appId, String name) {
		prefs(context).edit().putString("manifest_" + appId, name).commit();
	}

	public static void saveVersionName(Context context, String appId, String name) {
		prefs(context).edit().putString("version_" + appId, name).commit();
	}

	public static void setCacheRecord(Context context, String record) {
		prefs(context).edit().putString("cache_record", record).commit();
	}

	public static void setCopyFinished(Context context, String appId, boolean finished) {
		prefs(context).edit().putBoolean("copy_finished_" + appId, finished).commit();
	}

	public static boolean isCopyFinished(Context context, String appId) {
		return prefs(context).getBoolean("copy_finished_" + appId, false);
	}

	public static boolean isAppCopyFileDone(Context context, String appId) {
		return isCopyFinished(context, appId);
	}
}

/*
 * Runs one-time startup for the offline cache. It picks a writable storage root, initialises the
 * cache manager, and copies each app's packaged assets into storage when the installed version is
 * newer than the last fully copied one. All state is static and shared. init runs under the class
 * lock and sets initialized only when it reaches the end or the up-to-date early exit, so a failed
 * storage lookup lets a later call retry. The copied version, the first-run folder names and the
 * all-copied flag are kept in FileUtils2 preferences.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.pingan.core.manifest.Logger2;
import com.pingan.core.manifest.util.CacheNameUtils;
import com.pingan.core.manifest.util.FileUtils2;

import java.io.File;

/**
 * The ManifestCache class prepares the local storage used by the
 * offline cache and copies the packaged assets of each app into it.
 */
public class ManifestCache {

	protected static final String TAG = ManifestCache.class.getSimpleName();

	public static boolean isEnabled = true;

	public static String packageName = "";

	public static String CACHE_DIR_NAME = "_pa_manifest_cache";

	public static String REQUEST_TIME_KEY = "request_time";
	
	/**
	 * The version recorded once every app's assets were copied; it stays "0" until init reads it.
	 */
	public static String copiedVersion = "0";

	/**
	 * Stays "0" if the package lookup fails. compareVersions("0", "0") strips both segments to ""
	 * and returns 0, so init then takes the already-copied path.
	 */
	public static String appVersion = "0";

	public static String MANIFEST_ROOT_KEY = "manifest_root";
	
	/**
	 * These defaults are replaced by the names stored in preferences, which are hashed names after
	 * the first run.
	 */
	public static String wwwRootPath = "wwwroot";
	
	public static String wwwRootTempPath = "wwwroot_temp";
	
	private static boolean initialized = false;
	public static String MANIFEST_CACHE_NAME = "manifest_cache";
	
	public static String storageDirectory = "";
	
	/**
	 * Finds a writable storage directory and, when the app version is newer
	 * than the last fully copied one, copies the assets and loads the
	 * www root paths from SharedPrefs.
	 * @param context
	 */
	@SuppressLint("NewApi")
	public static void init(Context context) {
		// Concurrent callers are serialised here; any later caller sees initialized and only logs.
		synchronized (ManifestCache.class) {

			Logger2.debug(TAG, "init UnzipAssets start =======================");
			if (context != null && !initialized) {
				packageName = context.getPackageName();
				copiedVersion = FileUtils2.getCopiedVersion(context);
				try {
					appVersion = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					Logger2.debug(TAG, e.toString());
				}

				// Tries the app-specific external files directory first, then the public external
				// storage root, then FileUtils2.findWritableSdcardPath. If none of them is
				// writable, init returns without setting initialized.
				File appDir = context.getExternalFilesDir(null);
				if (appDir == null) {
					// appDir may be null if external storage is not available
					storageDirectory = Environment.getExternalStorageDirectory().toString();
					File appDirTry = new File(storageDirectory);
					
					if(!appDirTry.canWrite()){
						storageDirectory = FileUtils2.findWritableSdcardPath();
						if(storageDirectory==null){
							Logger2.error(TAG, "没有可写入的sdcard控件，关闭离线缓存");
							return;
						}else{
							Logger2.info(TAG, "通过非正常渠道获取sdcard存储路径： "+storageDirectory);
						}
					}
					
				} else {
					storageDirectory = appDir.getAbsolutePath();
				}
				
				Logger2.verbose(TAG, "STORAGE_DIRECTORY=" + storageDirectory);
				
				// Runs before the copy loop, which reads the app list from this manager.
				ManifestCacheManager.instance().init(context);
				
				// When the installed version is not newer, init only reloads the folder names,
				// which default to the plain "wwwroot" and "wwwroot_temp", and finishes.
				if( compareVersions(appVersion, copiedVersion) <= 0) {
					Logger2.debug(TAG, "当前版本已经完整复制过assets文件");
					SharedPreferences copiedSp = FileUtils2.getPreferences(context, CACHE_DIR_NAME);
					wwwRootPath = copiedSp.getString("wwwroot", "wwwroot");
					wwwRootTempPath = copiedSp.getString("wwwroot_temp", "wwwroot_temp");
					initialized = true;
					return;
				}
				
				if(FileUtils2.isFirstRun(context)){
					Logger2.debug(TAG, "第一次运行离线缓存时进入");
					// The time-based hash gives each install its own folder names. They are stored
					// so that later runs reuse them.
					wwwRootPath = CacheNameUtils.hash( "wwwroot" + System.currentTimeMillis());
					wwwRootTempPath = CacheNameUtils.hash("wwwroot_temp" + System.currentTimeMillis());
					FileUtils2.putPreference(context,CACHE_DIR_NAME,"wwwroot",wwwRootPath);
					FileUtils2.putPreference(context,CACHE_DIR_NAME,"wwwroot_temp",wwwRootTempPath);
					FileUtils2.setFirstRun(context,false);
				}
				
				if (!FileUtils2.isAllAppsCopied(context)) {
					// flag stays true only if every app had already finished copying. Any app that
					// still needs a copy starts it and clears flag, so copiedVersion is not
					// advanced and the next init checks again.
					boolean flag = true;
					Logger2.debug(TAG, "存在没有复制完全的app时进入");
					for (AppConfig ac : ManifestCacheManager.instance().getAppConfigs()) {
						Logger2.debug(TAG, "appconfig name=" +ac.getAppId());
						AssetCopier mac = new AssetCopier(ac, context);
						if (!mac.checkCopyFinished(context)) {
							Logger2.debug(TAG, "未复制完成  进入复制  appconfig name=" +ac.getAppId());
							mac.startCopy();
							flag = false;
						}
					}
					FileUtils2.setAllAppsCopied(context, flag);
					if(flag){
						FileUtils2.setCopiedVersion(context, appVersion);
					}
				}
				
				// Reads the names back from preferences, so the names written on a first run take
				// effect here.
				SharedPreferences sp = FileUtils2.getPreferences(context, CACHE_DIR_NAME);
				
				wwwRootPath = sp.getString("wwwroot", "wwwroot");
				wwwRootTempPath = sp.getString("wwwroot_temp", "wwwroot_temp");
				
				Logger2.debug(TAG, "PATH_WWWROOT=" + wwwRootPath);
				Logger2.debug(TAG, "PATH_WWWROOT_TEMP=" + wwwRootTempPath);
				
				Logger2.debug(TAG, "init UnzipAssets end =======================");
				
				initialized = true;
			} else {
				Logger2.debug(TAG, "There is no Context. Is this on the lock screen?");
			}
		}
	}

	/**
	 * Compares dotted versions segment by segment. Each segment keeps its leading digits and drops
	 * its leading zeros. A longer digit string wins; equal lengths compare as text, which matches
	 * numeric order. A missing segment counts as "". Only the sign of the result matters. Example:
	 * "1.10.2" against "1.9" compares "10" with "9", and the lengths give 2 - 1 = 1. "2.0" against
	 * "2" gives "" against "", so the result is 0.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
			String sb = i < pb.length ? pb[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
			if (sa.length() != sb.length()) {
				return sa.length() - sb.length();
			}
			int c = sa.compareTo(sb);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

}

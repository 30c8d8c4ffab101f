/*
 * Tracks the app's directory tree on external storage and the free space there. ensureDirectories
 * builds each path ending in "/" and creates missing directories, but only while storage is
 * mounted; until then the directory getters return null. updateAvailableSize refreshes a cached
 * free-space figure in KB and calls ensureDirectories on first use, so it must run before
 * getAvailableSize is read. Deletion recurses depth first through deleteDirectoryContents and
 * deleteFile and swallows failures.
 */
package com.pingan.wanlitong.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储工具
 * 
 */
public class StorageUtil {

	private static String storageRoot;
	private static String appDir;
	private static String imageDir;
	private static String bindScoreDir;
	private static String tmpDir;
	private static String upgradeDir;

	/**
	 * Free space in KB; it is stale until updateAvailableSize runs again and is 0 when storage is
	 * unmounted.
	 */
	private static long availableSize;

	/**
	 * 确保应用的子目录均已建立
	 */
	public final static void ensureDirectories() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// could read/write SDCard images
			File sdcard = Environment.getExternalStorageDirectory();
			// Rebuilds the storage directory path with a trailing separator so subdirectory names
			// can be appended directly.
			storageRoot = sdcard.getParent() + File.separator
					+ sdcard.getName() + File.separator;

			// make sure app's dirs were created
			appDir = storageRoot + ".wanlitong/";
			File app = new File(appDir);
			if (!app.exists()) {
				app.mkdirs();
			}

			tmpDir = appDir + "tmp/";
			File tmp = new File(tmpDir);

			if (!tmp.exists()) {
				tmp.mkdirs();
			}
			imageDir = appDir + "image/";
			File image = new File(imageDir);

			if (!image.exists()) {
				image.mkdirs();
			}
			
			upgradeDir = appDir + "upgrade/";
			File upgrade = new File(upgradeDir);
			if(!upgrade.exists()){
				upgrade.mkdirs();
			}
			
			bindScoreDir = appDir + "bindScore/";
			File bindScore = new File(bindScoreDir);
			if (!bindScore.exists()) {
				bindScore.mkdirs();
			}
		}
	}
	/**
	 * 删除指定路径的文件或目录（包括目录下的所有文件）
	 * @param filePath
	 */
	public static void deleteFile(String filePath) {
		try {
			// The contents go first because File.delete removes only empty directories; for a
			// plain file this call does nothing, and the file itself is deleted next.
			deleteDirectoryContents(filePath);
			String strDelete =filePath.toString();
			File delFile = new File(strDelete);
			delFile.delete();
		}catch (Exception e) { }
	}
	
	public  static void deleteDirectoryContents(String dirPath) {
		if (dirPath != null) {
			File dirFile = new File(dirPath);
			if (dirFile.exists() && dirFile.isDirectory()) {
				String[] names = dirFile.list();
				// Plain files are deleted directly; each subdirectory is emptied recursively and
				// then removed through deleteFile.
				for (int i = 0; i < names.length; i++) {
					File file_i;
					if (dirPath.endsWith(File.separator)) {
						file_i = new File(dirPath + names[i]);
					}
					else {
						file_i = new File(dirPath + File.separator + names[i]);
					}
					if (file_i.isFile())
						file_i.delete();
					if (file_i.isDirectory()) {
						deleteDirectoryContents(dirPath + "/" + names[i]);
						deleteFile(dirPath+"/"+names[i]);
					}
				}
			}
		}
	}


	/**
	 * @return the appDir
	 */
	public static final String getAppDir() {
		return appDir;
	}

	/**
	 * @return the availableSize
	 */
	public static final long getAvailableSize() {
		return availableSize;
	}

	public static String getImageDir() {
		return imageDir;
	}
	
	public static String getTmpDir(){
		return tmpDir;
	}
	
	public static String getBindScoreDir(){
		return bindScoreDir;
	}

	/**
	 * 检测可用空间大小
	 * 
	 * @return 是否有外部存储设备&&是否可写&&可用空间
	 */
	public static final boolean updateAvailableSize() {
		boolean ok = false;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (appDir == null) {
				ensureDirectories();
			}

			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Example: 1,000 available blocks of 4096 bytes are 4,096,000 bytes, stored as 4000
			// KB.
			availableSize = availableBlocks * blockSize / 1024;
			ok = true;
		} else {
			availableSize = 0;
		}

		return ok;
	}

	public static boolean isFileExists(String imageName,String dir) {
		// The two strings are simply joined, so dir must end with a separator.
		File file = new File(dir + imageName);
		return file.exists();
	}
}

/*
 * Single enum instance that fronts the game download flow. downloadGame hands a DownLoadGameInfo
 * to GameDownLoadService, which saves the apk in its download folder under the name from
 * getDownloadGameFileName. isDownloaded and installGame rebuild that same path to find the
 * finished file. getGameVersion and startGame work on already installed packages through
 * PackageManager.
 */
package com.pingan.gamecenter.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.common.encrypt.MD5Encryptor;
import com.pingan.wanlitong.util.StorageUtil;

import java.io.File;
import java.io.Serializable;

public enum GamePackageManager {
	INSTANCE;

	public void downloadGame(Context context, DownLoadGameInfo downloadInfo) {
		Intent intent = new Intent(context, GameDownLoadService.class);
		intent.putExtra(GameCenterIntentExtra.OBJ_GAME_DOWNLOAD_INFO,
				downloadInfo);
		context.startService(intent);

	}

	/**
	 * 根据编码后的包名和版本号生成游戏包文件名
	 * 
	 * @param packageName
	 *            包名
	 * @param versionCode
	 *            包版本号
	 * @return 返回文件名
	 */
	public String getDownloadGameFileName(String packageName, int versionCode) {
		// Example: package "a.b" at version 3 becomes the encoded package name plus "_3.apk"; the
		// download service writes to this name with "_temp" appended until the download completes.
		return (MD5Encryptor.encrypt(packageName) + "_" + versionCode + ".apk");
	}

	/**
	 * 获取本地路径拼接apk包名
	 */
	private File getDownloadedFile(String packageName, int versionCode){
		// When the storage check fails, a File with an empty path is returned instead of null, so
		// callers can call exists() without a null check.
		if (StorageUtil.updateAvailableSize()) {
			String filePath = GameDownLoadService.getDownloadingFolder() + getDownloadGameFileName(packageName, versionCode);
			return new File(filePath);
		} else {
			return new File("");
		}
	}

	public boolean isDownloaded(String packageName, int versionCode) {
		return getDownloadedFile(packageName, versionCode).exists();
	}

	/**
	 * 获取已安装的游戏的版本号
	 * 
	 * @return -1表示未安装
	 */
	public int getGameVersion(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		// Stays -1 when the package lookup throws NameNotFoundException.
		int ret = -1;
		try {
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			ret = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return ret;
	}

	public boolean installGame(Activity activity, String packageName,
			int versionCode) {
		File targetFile = getDownloadedFile(packageName, versionCode);
		boolean ret = false;
		if (targetFile.exists()) {
			android.content.Intent mintent = new android.content.Intent(
					android.content.Intent.ACTION_VIEW);
			mintent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
			mintent.setDataAndType(Uri.fromFile(targetFile),
					"application/vnd.android.package-archive");
			// Request code 100 identifies the installer result in the activity's onActivityResult;
			// returning true only means the installer was launched, not that installation
			// finished.
			activity.startActivityForResult(mintent, 100);
			ret = true;
			
		}

		return ret;

	}

	public void startGame(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		Intent startIntent =  pm.getLaunchIntentForPackage(packageName);
		if (startIntent!=null) {
			context.startActivity(startIntent);
		}

	}

	/**
	 * Serializable so it can travel as an intent extra to the service and back in progress
	 * broadcasts; all fields are final and set only in the constructor.
	 */
	public static class DownLoadGameInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public final int versionCode;
		public final String packageName;
		public final String gameName;
		public final String downloadUrl;

		public DownLoadGameInfo(String packageName, int versionCode,
				String gameName, String downloadUrl) {
			super();
			this.versionCode = versionCode;
			this.packageName = packageName;
			this.gameName = gameName;
			this.downloadUrl = downloadUrl;
		}

	}
}

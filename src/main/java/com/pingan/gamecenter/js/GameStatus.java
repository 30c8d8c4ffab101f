/*
 * Snapshot of one game's install state, built only through named factory methods. Each factory
 * sets the status code and package name, plus download progress or installed version where
 * relevant. Fields a factory does not set stay 0. Instances are serialized to JSON and passed to
 * the page.
 */
package com.pingan.gamecenter.js;

import java.io.Serializable;

/**
 * 表示游戏的安装状态
 */
public class GameStatus implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Installed is 1 and none is 0, while the download-related states are negative, running from
	 * -1 for downloaded to -4 for waiting.
	 */
	public static final int STATUS_FAILED = -3;

	public static final int STATUS_WAITING = -4;
	public static final int STATUS_DOWNLOADED = -1;
	public static final int STATUS_DOWNLOADING = -2;
	public static final int STATUS_NON = 0;
	public static final int STATUS_INSTALLED = 1;

	private String packageName;
	private int status;
	private int progress;
	private int versionCode;

	private GameStatus() {
	}

	public static GameStatus downloaded(String packageName) {
		GameStatus status = new GameStatus();
		status.status = STATUS_DOWNLOADED;
		status.packageName = packageName;

		return status;
	}

	/**
	 * Progress is stored as given, without range checks.
	 */
	public static GameStatus downloading(String packageName, int progress) {
		GameStatus status = new GameStatus();
		status.status = STATUS_DOWNLOADING;
		status.packageName = packageName;
		status.progress = progress;

		return status;
	}

	public static GameStatus failed(String packageName) {
		GameStatus status = new GameStatus();
		status.status = STATUS_FAILED;
		status.packageName = packageName;

		return status;
	}

	/**
	 * Only this factory sets versionCode.
	 */
	public static GameStatus installed(String packageName, int versionCode) {
		GameStatus status = new GameStatus();
		status.status = STATUS_INSTALLED;
		status.packageName = packageName;
		status.versionCode = versionCode;

		return status;
	}

	public static GameStatus non(String packageName) {
		GameStatus status = new GameStatus();
		status.status = STATUS_NON;
		status.packageName = packageName;

		return status;
	}

	public static GameStatus waiting(String packageName) {
		GameStatus status = new GameStatus();
		status.status = STATUS_WAITING;
		status.packageName = packageName;

		return status;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		return "";
	}
}

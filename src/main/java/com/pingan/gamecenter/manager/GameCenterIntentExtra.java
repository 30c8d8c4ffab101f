/*
 * Extra keys shared by senders and receivers for the download info, progress value and package
 * name.
 */
package com.pingan.gamecenter.manager;

public class GameCenterIntentExtra {
	public static final String OBJ_GAME_DOWNLOAD_INFO = "OBJ_GAME_DOWNLOAD_INFO";
	public static final String INT_GAME_DOWNLOAD_PROGRESS = "INT_GAME_DOWNLOAD_PROGRESS";
	public static final String STRING_PACKAGE_NAME = "STRING_PACKAGE_NAME";
}

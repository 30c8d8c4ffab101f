/*
 * Writes Android log messages only when Config.IS_DEBUG is on, using either the caller's tag or a
 * shared default tag.
 */
package com.pingan.common.tools;

import android.util.Log;

import com.pingan.wanlitong.common.Config;

public final class Logger2 {
	private static String tag = "common-----";

	static {
		// The default tag becomes the last dot-separated part of the package name, e.g. x.y.z
		// gives z; without an application instance, the fixed tag stays.
		if (AbsInitApplication.getInstance() != null) {
			try {
				tag = AbsInitApplication.getInstance().getApplicationInfo().packageName;
				if (tag.contains(".")) {
					tag = tag.substring(tag.lastIndexOf(".") + 1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 输出日志
	 * 
	 * @param TAG
	 *            标识
	 * @param STR
	 *            内容
	 */
	public static void infoWithTag(String TAG, String STR) {
		if (Config.IS_DEBUG)
			Log.i(TAG, STR);
	}

	/**
	 * 输出日志
	 * 
	 * @param STR
	 *            内容
	 */
	public static void info(String STR) {
		if (Config.IS_DEBUG) Log.i(tag, STR);
	}

	public static void i(String TAG, String STR) {
		infoWithTag(TAG, STR);
	}

	public static void error(String STR) {
		if (Config.IS_DEBUG) Log.e(tag, STR);
	}

	public static void errorWithTag(String TAG, String STR) {
		if (Config.IS_DEBUG) Log.e(TAG, STR);
	}
}

/*
 * Holds the function tags and state names used for performance logging, plus a timestamp helper.
 * printLog has an empty body, so calls to it log nothing. getFormat is usable on its own.
 */
package com.pingan.wanlitong.common;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PerformanceTestLog {

	public enum Funcation {
		/**
		 * Several constants share an id: the three DIANPING entries are all 5 and the four HOME
		 * entries are all 7. No constant uses 2, so id cannot tell constants apart, while name
		 * can.
		 */
		LOGIN(0, "login"), REGISTER(1, "register"), SHAKE(3, "shake"), LABA(4, "laba"), DIANPING_1(5, "dianping_home"), DIANPING_2(
				5, "dianping_detail"), DIANPING_3(5, "dianping_create_order"), CAOPIAO(6, "caipiao"), HOME_1(7,
				"home_welcom_satrt"), HOME_2(7, "home_satrt"), HOME_3(7, "home_request"), HOME_4(7, "home_response"), WEBVIEW(
				8, "WebView"), TAOBAO(9, "taobao"), VERSION_UPDATE(10, "version_update"), SERVICE_APP(11,
				"service_app"), IMAGE_LOAD(99, "image_load");
		/**
		 * id has no getter and is readable only inside this package.
		 */
		int id;
		String name;

		Funcation(int i, String name) {
			id = i;
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private static final String PERFORMANCETESTLOG = "PerformanceTestLog";

	public static final String STATE_1 = "action_start"; //< 功能开始
	public static final String STATE_2 = "action_request"; //< 请求开始
	public static final String STATE_3 = "action_response";//< 请求返回
	public static final String STATE_4 = "action_end";     //< 功能完成

	public static void printLog(String functionName, String state) {
	}

	@SuppressLint("SimpleDateFormat")
	public static String getFormat() {
		long time = System.currentTimeMillis();
		// Produces the date, the time, then "|" and milliseconds, followed by a trailing space. A
		// new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss|SSS ");
		Date d2 = new Date(time);
		return sf.format(d2);
	}

}

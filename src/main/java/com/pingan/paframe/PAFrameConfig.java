/*
 * Holds process-wide framework state and starts the framework. config stores the application
 * context, init reads its Resources, and a throwaway instance then sets up logging and calls
 * HttpHelper.init. config must run before anything reads context or res, because HttpHelper uses
 * both. Exceptions during setup are logged, not thrown. ENABLE_CONCURRENCY decides whether
 * HttpDispatcher runs requests on a thread pool or sends them to HttpConnector's single queue
 * thread.
 */
package com.pingan.paframe;

import android.content.Context;
import android.content.res.Resources;

import com.pingan.paframe.util.http.HttpHelper;
import com.pingan.paframe.util.log.PALog;

public class PAFrameConfig {
	static final String TAG = "PAFrameConfig";
	/**
	 * 全局配置 生命周期与application同步
	 */

	public static boolean ENABLE_CONCURRENCY = true;
	/**
	 * 应用程序的上下文
	 */
	public static Context context = null;
	/**
	 * 应用程序的上下文资源变量
	 */
	public static Resources res = null;

	/**
	 * 静态方法 用于配置application加载的时候配置context
	 */
	public static void config(Context app) {
		try {
			context = app;
			PAFrameConfig.init();
		} catch (Exception e) {
			PALog.e(TAG, e.toString());
		}
	}

	/**
	 * 根据应用程序配置context
	 */
	private static void init() {
		res = context.getResources();
		// An instance is created only because initSysConfig and initLog are instance methods; no
		// instance fields are set on it.
		PAFrameConfig wack = new PAFrameConfig();
		wack.initSysConfig();
	}

	/**
	 * 加载系统配置
	 */
	private void initSysConfig() {
		PALog.d(TAG, "paframe  init start...");
		this.initLog();
		HttpHelper.init();
		PALog.d(TAG, "paframe  init end...");
	}

	/**
	 * 初始化日志配置
	 */
	private void initLog() {
		// Any resource value other than "true" (case-insensitive) turns debug logging off. If no
		// string resource is named pa_af_log, getIdentifier returns 0, getString throws, and the
		// catch leaves PALog.DEBUG unchanged.
		try {
			// get debug value
			String debugConfig = HttpHelper.findStringByName("pa_af_log");
			// convert string to boolean
			PALog.DEBUG = Boolean.parseBoolean(debugConfig);
		} catch (Exception e) {
			PALog.e(TAG,
					"convert the string pa_af_log to boolean exception... "
							+ e.toString());
		}

	}

}

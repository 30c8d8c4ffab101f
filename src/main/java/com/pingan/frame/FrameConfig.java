/*
 * Global settings for the networking code. init stores the application context, caches its
 * Resources, then reads the pa_af_log string resource to set Logger2.isDebug. appContext must be
 * set before that lookup, because the resource lookup uses its package name. usePool chooses
 * between pool and single-queue dispatch on each request.
 */
package com.pingan.frame;

import android.content.Context;
import android.content.res.Resources;

import com.pingan.a.a.callback.HttpUtil;
import com.pingan.logging.Logger2;

public class FrameConfig {
	
	public static boolean usePool = true;
	public static Context appContext;
	public static Resources resources;
	public static void init(Context context){
		try {
			appContext = context;
			initResources();
		} catch (Exception e) {
			Logger2.error("PAFrameConfig", e.toString());
		}
	}
	
	/**
	 * 初始化资源配置
	 */
	private static void initResources() {
		resources = appContext.getResources();
		new FrameConfig().startInit();
	}
	
	private void startInit() {
		Logger2.debug("PAFrameConfig", "paframe  init start...");
		
		readLogSwitch();

		HttpUtil.init();
		
		Logger2.debug("PAFrameConfig", "paframe  init end...");
	}
	
	
	/**
	 * 读取日志打印控制开关
	 */
	private void readLogSwitch() {
		try {
			String logSwitch = HttpUtil.getStringResource("pa_af_log");
			// parseBoolean gives true only for "true" in any letter case, and any other text sets
			// false; a missing resource throws instead and leaves isDebug unchanged.
			boolean isDebug = Boolean.parseBoolean(logSwitch);
			Logger2.isDebug = isDebug;
		} catch (Exception e) {
			Logger2.error("PAFrameConfig", "convert the string pa_af_log to boolean exception... " + e.toString());
		}
	}
	
}

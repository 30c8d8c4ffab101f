/*
 * Static entry points that forward initialization to ManifestCache and app registration to the
 * ManifestCacheManager singleton; setCacheable is another name for registerApp.
 */
package com.pingan.core.manifest;

import android.content.Context;

public class ManifestCacheHelper {
	public static void init(Context context) {
		ManifestCache.init(context);
	}
	public static void registerApp(String appId,boolean isOpenCache,String hostRoot) {
		ManifestCacheManager.getInstance().registerApp(appId,isOpenCache,hostRoot);
	}

	public static void setCacheable(String appId, boolean isOpenCache, String hostRoot) {
		registerApp(appId, isOpenCache, hostRoot);
	}
}

/*
 * Stores one search-history string per shopping platform in SharedPreferences, each under its own
 * preferences file and key. Each platform has save, get and clear methods, and one shared instance
 * comes from a holder class. Saving overwrites the whole string, and reading an entry that was
 * never saved returns an empty string. Clearing empties the whole preferences file, not just one
 * key.
 */
package com.pingan.wanlitong.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 存储三种接入平台的搜索记录
 */
public class PlatformSearchHistory {
	/**
	 * File and key names start with the fully qualified class name, so renaming or moving this
	 * class changes them and earlier history is no longer found.
	 */
	final String dianpingHotPrefName = PlatformSearchHistory.class.getName() + "DIANPING_SEARCH_HISTORY_NAME";
	final String dianpingHotKey = PlatformSearchHistory.class.getName() + "DIANPING_SEARCH__HISTORY_KEY";

	final String taobaoPrefName = PlatformSearchHistory.class.getName() + "TAOBAO_SEARCH_HISTORY_NAME";
	final String taobaoKey = PlatformSearchHistory.class.getName() + "TAOBAO_SEARCH__HISTORY_KEY";

	final String storefrontPrefName = PlatformSearchHistory.class.getName() + "STOREFRONT_SEARCH_HISTORY_NAME";
	final String storefrontKey = PlatformSearchHistory.class.getName() + "STOREFRONT_SEARCH__HISTORY_KEY";

	final String buyahPrefName = PlatformSearchHistory.class.getName() + "STOREFRONT_SEARCH_HISTORY_NAME";
	final String buyahKey = PlatformSearchHistory.class.getName() + "BUYAH_SEARCH__HISTORY_KEY";

	private PlatformSearchHistory() {
	}

	public static PlatformSearchHistory getInstance() {
		return Holder.instance;
	}
	
	/**
	 * names is stored as one opaque string, and any list format is up to the caller. para must not
	 * be null.
	 */
	public void saveDianpingHot(Activity para, String names) {
		SharedPreferences settings = para.getSharedPreferences(dianpingHotPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(dianpingHotKey, names).commit();
	}
	public String getDianpingHot(final Activity para) {
		SharedPreferences settings = para.getSharedPreferences(dianpingHotPrefName, Context.MODE_PRIVATE);
		return settings.getString(dianpingHotKey, "");
	}
	public void clearDianpingHot(Activity para) {
		SharedPreferences settings = para.getSharedPreferences(dianpingHotPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		// clear removes every key in the file. commit writes synchronously, and its boolean result
		// is ignored.
		editor.clear().commit();
	}
	
	public void saveTaobaoHot(Activity para, String names) {
		SharedPreferences settings = para.getSharedPreferences(taobaoPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(taobaoKey, names).commit();
	}
	public String getTaobaoHot(final Activity para) {
		SharedPreferences settings = para.getSharedPreferences(taobaoPrefName, Context.MODE_PRIVATE);
		return settings.getString(taobaoKey, "");
	}
	public void clearTaobaoHot(Activity para) {
		SharedPreferences settings = para.getSharedPreferences(taobaoPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.clear().commit();
	}
	
	public void saveBuyahHot(Activity para, String names) {
		SharedPreferences settings = para.getSharedPreferences(buyahPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(buyahKey, names).commit();
	}
	public String getBuyahHot(final Activity para) {
		SharedPreferences settings = para.getSharedPreferences(buyahPrefName, Context.MODE_PRIVATE);
		return settings.getString(buyahKey, "");
	}
	public void clearBuyahHot(Activity para) {
		SharedPreferences settings = para.getSharedPreferences(buyahPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.clear().commit();
	}
	
	/**
	 * The holder class is loaded only on the first getInstance call, and class initialization
	 * creates the instance once.
	 */
	private static class Holder {
		public static PlatformSearchHistory instance = new PlatformSearchHistory();
	}
}

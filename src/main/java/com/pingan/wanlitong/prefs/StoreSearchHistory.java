/*
 * Keeps four search-history strings for gift and store searches, each in its own SharedPreferences
 * file under its own key. Every method opens its file through the given Activity, then writes with
 * commit, reads with an empty-string default, or clears the whole file. One instance is shared
 * through a holder class.
 */
package com.pingan.wanlitong.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 存储礼品与商户的搜索记录
 */
public class StoreSearchHistory {
	/**
	 * These literal strings, spelling included, are the stored file and key names, so editing one
	 * leaves previously saved history unreachable.
	 */
	final String giftHotPrefName = "scrore_gift_search_hot_name";
	final String giftHotKey = "scrore_gift_search_hot_key";

	final String giftUserPrefName = "score_gift_user_search_name";
	final String giftUserKey = "score_gift_user_search_key";
	
	final String storeUserPrefName = "store_user_search_name";
	final String storeUserKey = "store_user_search_key";
	
	final String storeHotPrefName = "store_search_hot_name";
	final String storeHotKey = "store_search_hot_key";

	private StoreSearchHistory() {
	}
	
	public static StoreSearchHistory getInstance() {
		return Holder.instance;
	}
	
	/**
	 * Each save replaces the stored string entirely; para must not be null.
	 */
	public void saveGiftHot(Activity para, String names) {
		SharedPreferences settings = para.getSharedPreferences(giftHotPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(giftHotKey, names).commit();
	}
	public void saveGiftUser(Activity para, String names) {
		SharedPreferences settings = para.getSharedPreferences(giftUserPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(giftUserKey, names).commit();
	}
	public String getGiftUser(final Activity para) {
		SharedPreferences settings = para.getSharedPreferences(giftUserPrefName, Context.MODE_PRIVATE);
		return settings.getString(giftUserKey, "");
	}
	/**
	 * Clearing wipes the whole file, so the next getGiftUser returns an empty string.
	 */
	public void clearGiftUser(final Activity para) {
		SharedPreferences settings = para.getSharedPreferences(giftUserPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.clear().commit();
	}
	
	public String getStoreUser(final Activity para) {
		SharedPreferences settings = para.getSharedPreferences(storeUserPrefName, Context.MODE_PRIVATE);
		return settings.getString(storeUserKey, "");
	}
	public void saveStoreUser(Activity para,String userName) {
		SharedPreferences settings = para.getSharedPreferences(storeUserPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(storeUserKey, userName).commit();
	}
	public void clearStoreUser(Activity para) {
		SharedPreferences settings = para.getSharedPreferences(storeUserPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.clear().commit();
	}
	
	public void saveStoreHot(Activity para, String names) {
		SharedPreferences settings = para.getSharedPreferences(storeHotPrefName, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(storeHotKey, names).commit();
	}
	public String getStoreHot(final Activity para) {
		SharedPreferences settings = para.getSharedPreferences(storeHotPrefName, Context.MODE_PRIVATE);
		return settings.getString(storeHotKey, "");
	}
	
	/**
	 * The holder class is loaded on the first getInstance call, and class initialization creates
	 * the instance once.
	 */
	private static class Holder {
		public static StoreSearchHistory instance = new StoreSearchHistory();
	}
}

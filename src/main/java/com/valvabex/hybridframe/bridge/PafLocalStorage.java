package com.valvabex.hybridframe.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value store of one hybrid app, kept across runs. */
public class PafLocalStorage {
	final SharedPreferences preferences;

	PafLocalStorage(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static PafLocalStorage getInstance(String appId, Context context) {
		return new PafLocalStorage(context.getSharedPreferences("paf_storage_" + appId, Context.MODE_PRIVATE));
	}

	public String getItem(String key) {
		return preferences.getString(key, null);
	}

	public void setItem(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}

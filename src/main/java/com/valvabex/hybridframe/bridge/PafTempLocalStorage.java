package com.valvabex.hybridframe.bridge;

import java.util.HashMap;

/** Key/value store of one framework window, gone with it. */
public class PafTempLocalStorage {
	final HashMap<String, String> items = new HashMap<String, String>();

	public String getItem(String key) {
		return items.get(key);
	}

	public void setItem(String key, String value) {
		items.put(key, value);
	}
}

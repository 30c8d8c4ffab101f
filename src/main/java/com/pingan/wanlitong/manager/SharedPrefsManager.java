/*
 * Wraps one private SharedPreferences file behind a lazily created single instance, storing plain
 * strings and Java-serialised objects as Base64 text. Writes go through commit, so they are
 * written synchronously before the put method returns, and reads give back empty text or null
 * instead of throwing.
 */
package com.pingan.wanlitong.manager;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.pingan.wanlitong.common.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPrefsManager {
	private static SharedPrefsManager instance = null;

	private SharedPreferences prefs;

	private SharedPrefsManager() {
		prefs = MyApplication.getInstance().getSharedPreferences(
				"MySharedPreferencesManager_SHARED_PREFERENCES_NAME",
				android.content.Context.MODE_PRIVATE);
	}

	/**
	 * Creates the instance on first call, so MyApplication.getInstance must already return the
	 * application, because the constructor opens the preferences from it.
	 */
	public static SharedPrefsManager getInstance() {
		if (instance == null) {
			instance = new SharedPrefsManager();
		}
		return instance;
	}

	/**
	 * Stores the object Java-serialised as Base64 text; a non-Serializable object throws inside
	 * the try, so nothing is written and an IllegalArgumentException is thrown to the caller.
	 */
	public void putObject(String key, Object object) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(baos);
			objectOutputStream.writeObject(object);
			String objectStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

			Editor editor = prefs.edit();
			editor.putString(key, objectStr);
			editor.commit();
		} catch (IOException e) {
			throw new IllegalArgumentException("Object could not be serialised for key " + key, e);
		}
	}

	/**
	 * Returns null when the key is absent or its text does not decode and deserialise, because
	 * every exception is swallowed; the caller must cast the result to the type that was stored.
	 */
	public Object getObject(String key) {
		Object object = null;

		try {
			String objectStr = prefs.getString(key, "");
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					Base64.decode(objectStr, Base64.DEFAULT));
			ObjectInputStream objectInputStream = new ObjectInputStream(
					byteArrayInputStream);
			object = objectInputStream.readObject();
		} catch (Exception e) {
			// nothing readable stored under this key
		}

		return object;
	}

	public void putString(String key, String value) {
		try {
			Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * A missing key yields an empty string, so an absent value and a stored empty string look the
	 * same.
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

}

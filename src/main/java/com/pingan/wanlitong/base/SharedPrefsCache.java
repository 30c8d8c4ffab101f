/*
 * Base for typed caches kept in one private SharedPreferences file named "wlt_" plus the
 * subclass's name. Subclasses read and write through protected pairs: booleans, longs and strings
 * as they are, any object as Java-serialized bytes stored as Base64 text, and secret strings as
 * AES ciphertext under a key from WltNative. Each write commits synchronously, and reads and
 * writes pass the key and value to one logger that prints only when loged is true.
 */
package com.pingan.wanlitong.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.pingan.common.tools.AesUtils;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.manager.WltNative;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class SharedPrefsCache {

	private SharedPreferences prefs;
	/**
	 * Gate for logCacheOperation; while it is false, no cache read or write is logged.
	 */
	private boolean loged = false;

	protected SharedPrefsCache(String prefsName) {
		// MODE_PRIVATE limits the file to this app, and the prefix keeps every cache file under
		// names starting with wlt_.
		prefs = MyApplication.getInstance().getSharedPreferences("wlt_" + prefsName, Context.MODE_PRIVATE);
	}

	protected void putObject(String key, Object value) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// The value and everything it references must be Serializable; otherwise writeObject
			// throws an IOException and nothing is stored.
			oos.writeObject(value);
			String strData = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

			logSave(key, strData);

			Editor sharedata = prefs.edit();
			sharedata.putString(key, strData);
			sharedata.commit();

		} catch (IOException e) {
			e.toString();
		}
	}

	protected Object getObject(String key) {
		Object value = null;
		try {
			// A missing key gives an empty string, which decodes to no bytes, so the
			// ObjectInputStream constructor throws and null is returned.
			String value1 = prefs.getString(key, "");

			logGet(key, value1);
			ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(value1, Base64.DEFAULT));
			ObjectInputStream ois = new ObjectInputStream(bais);
			// Any failure, such as bad Base64, a stored class that no longer matches or a missing
			// key, ends in the catch with value still null, so callers must treat null as absent.
			value = ois.readObject();

		} catch (Exception e) {

		}
		return value;
	}

	protected void putBoolean(String key, boolean value) {
		try {
			Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception e) {
			e.toString();
		}
		// Logged even when the write above threw.
		logSave(key, value);
	}

	protected boolean getBoolean(String key, boolean defaultValue) {
		boolean result = prefs.getBoolean(key, defaultValue);
		logGet(key, result);
		return result;
	}

	protected void putLong(String key, long value) {
		try {
			Editor editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		} catch (Exception e) {
			e.toString();
		}
		logSave(key, value);
	}

	protected long getLong(String key, long defaultValue) {
		long result = prefs.getLong(key, defaultValue);
		logGet(key, result);
		return result;
	}

	protected void putString2(String key, String value) {
		try {
			Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			e.toString();
		}
		logSave(key, value);
	}

	protected String getString(String key, String defautValue) {
		String result = prefs.getString(key, defautValue);
		logGet(key, result);
		return result;
	}

	/**
	 * 保存加密，加密失败时保存明文
	 * 
	 * @param key
	 * @param value
	 */
	protected void putEncryptedString(String key, String value) {
		try {
			String encrypted = AesUtils.encrypt(value, WltNative.getWltCacheAesKey());
			Editor editor = prefs.edit();
			editor.putString(key, encrypted).commit();
		} catch (Exception e) {
			prefs.edit().putString(key, value).commit();
		}
		// The plaintext value is what gets logged, not the stored ciphertext.
		logSave(key, value);
	}

	/**
	 * 解密获取，解密失败时返回默认值
	 * 
	 * @param key
	 * @param defaults
	 * @return
	 */
	protected String getEncryptedString(String key, String defaults) {
		String result;
		try {
			String encrypted = prefs.getString(key, defaults);
			// A stored value equal to defaults is returned without decrypting; for example, with
			// defaults null a missing key gives null and AesUtils is never called.
			if (encrypted == null || encrypted.equals(defaults)) {
				logGet(key, encrypted);
				result = encrypted;
			} else {
				String decrypted = AesUtils.decrypt(encrypted, WltNative.getWltCacheAesKey());
				logGet(key, decrypted);
				result = decrypted;
			}
		} catch (Exception e) {
			result = defaults;
			logGet(key, result);
		}
		return result;
	}

	private void logGet(String key, Object value) {
		logCacheOperation(true, key, value);
	}

	private void logSave(String key, Object value) {
		logCacheOperation(false, key, value);
	}

	private void logCacheOperation(boolean isGet, String key, Object value) {
		if (loged) {
			Logger2.info("[CACHE--" + (isGet ? "GET" : "SAVE") + "]: KEY:" + key + " | VALUE:" + value);
		}
	}

}

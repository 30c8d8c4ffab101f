/*
 * Stores one serialized object per key, as a file under filesDir/wifi_cache. appContext must be
 * set before the first call. save and loadObject are synchronized on the class, so a read never
 * overlaps a write. The secure variants add "_" and the uid to the key, so each user gets separate
 * files.
 */
package com.pingan.wifi;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SDK的本地缓存: 每个key一个文件, 对象序列化保存在应用私有目录. Secure的缓存按用户分开保存.
 * 读不到或读失败时返回null.
 */
public final class CacheStore {
	public static Context appContext;

	private static File fileOf(String key) {
		File dir = new File(appContext.getFilesDir(), "wifi_cache");
		// Called on every access; mkdirs does nothing if the directory already exists.
		dir.mkdirs();
		return new File(dir, key);
	}

	public static synchronized boolean save(String key, Object value) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
			try {
				// A value that is not Serializable throws ClassCastException, which gives false. A
				// null value is written and later read back as null.
				out.writeObject((Serializable) value);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			WifiLogger.logWarnThrowable("CacheStore save " + key, e);
			return false;
		}
	}

	public static synchronized Object loadObject(String key) {
		File file = fileOf(key);
		// A missing file gives null without a log entry.
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				return new ObjectInputStream(fis).readObject();
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			WifiLogger.logWarnThrowable("CacheStore load " + key, e);
			return null;
		}
	}

	public static Integer loadInteger(String key) {
		Object value = loadObject(key);
		// Any value that is not an Integer, or that is missing, gives null.
		return value instanceof Integer ? (Integer) value : null;
	}

	public static boolean saveSecure(String key, Object value, String uid) {
		// For example, key "card" and uid "42" give the file "card_42".
		return save(key + "_" + uid, value);
	}

	public static Object loadSecure(String key, String uid) {
		return loadObject(key + "_" + uid);
	}
}

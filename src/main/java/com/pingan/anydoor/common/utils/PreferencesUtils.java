/*
 * Stores and reads key-value settings in three private SharedPreferences files: a default file for
 * plain counters, flags and strings, a login file for the fields of a LoginInfo, and a share-data
 * file for values encrypted with DES under a locally generated key. Getters return a fixed
 * fallback such as "", -1, false or the caller's default when the Context is null, and setters
 * then write nothing. Writes go through commit(), so they finish before the method returns, and
 * the save methods pass on its success flag. The share-data file also holds the DES key under
 * "encryptkey", so saveEncryptedString and getEncryptedString use the same key until that file is
 * cleared.
 */
package com.pingan.anydoor.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.garnonia.hyperion.core.hfendecrypt.DESCoder;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.LoginInfo;

import java.security.SecureRandom;

@SuppressLint("CommitPrefEdits")
public final class PreferencesUtils {
	private static final String TAG = "PreferencesUtils";

	private static String cachedEncryptKey;
	/**
	 * Each of these names selects one preferences file, and the methods below reopen the file by
	 * name with MODE_PRIVATE on every call rather than keeping a SharedPreferences object.
	 */
	private static String defaultPrefsName = "anyDoor_preferences";
	private static String loginInfoPrefsName = "anyDoor_preferences_loginingo";
	private static String shareDataPrefsName = "anyDoor_preferences_sharedata_info";

	/**
	 * 读取defaultPref存储指定key字符创
	 * 
	 * @param defaultPrefsName
	 * @param context
	 * @param key
	 * @return
	 */
	private static String getStringFromPrefsName(String defaultPrefsName,
			Context context, String key) {
		if (context == null) {
			return "";
		}

		if (context == null) {
			return "";
		} else {
			// A null Context gives "" but an absent key gives null, so callers must handle both
			// results.
			return context.getSharedPreferences(defaultPrefsName,
					Context.MODE_PRIVATE).getString(key, null);
		}
	}

	/**
	 * 读取默认存储中指定key的value
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getDefaultString(Context context, String key) {
		return getStringFromPrefsName(defaultPrefsName, context, key);
	}

	/**
	 * Returns -1 both for a null Context and for a missing key, so a stored -1 looks the same as
	 * no value.
	 */
	public static int getDefaultInt(Context context, String key) {
		if (context == null) {
			return -1;
		}

		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getInt(key, -1);
	}

	public static long getDefaultLong(Context context, String key) {
		if (context == null) {
			return -1;
		}

		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getLong(key, -1);
	}

	private static float getDefaultFloat(Context context, String key) {
		if (context == null) {
			return -1;
		}
		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getFloat(key, -1f);
	}

	/**
	 * 获取默认配置文件中key对应的boolean值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	private static boolean getDefaultBoolean(Context context, String key) {
		if (context == null) {
			return false;
		}
		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getBoolean(key, false);
	}

	/**
	 * Reads the DES key from the share-data file and, when it is missing or empty, builds a new
	 * 24-character key from SecureRandom and stores it for later calls.
	 */
	private static String getOrCreateEncryptKey(Context context) {
		String encryptKey = "";
		if (context == null) {
			return encryptKey;
		}
		encryptKey = context.getSharedPreferences(shareDataPrefsName,
				context.MODE_PRIVATE).getString("encryptkey", "");
		if (TextUtils.isEmpty(encryptKey)) {
			// 生成24位随机数字作为密钥并保存
			SecureRandom srand = new SecureRandom();
			// r counts down from 24 and the do-while stops when it reaches zero, so the body runs
			// 24 times, each pass appending one remainder modulo 10.
			int r = 24;
			do {
				encryptKey += ((Math.abs(srand.nextInt() + 1)) % 10);
			} while (--r != 0);
			// The new key is written through the SDK's own Context, not the caller's; if that
			// Context is null the key is returned but not stored, so the next call creates a new
			// key and a value encrypted with this one will not decrypt with it.
			Context sdkContext = PAAnydoor.getInstance().getContext();
			if (sdkContext != null) {
				SharedPreferences.Editor mEditor = sdkContext
						.getSharedPreferences(shareDataPrefsName,
								sdkContext.MODE_PRIVATE).edit();
				mEditor.putString("encryptkey", encryptKey);
				mEditor.commit();
			}
		}
		return encryptKey;

	}
	/**
	 * Writes 0 to seven long entries and resets two string entries in the default file through the
	 * SDK Context; each save commits on its own, and with a null SDK Context every save returns
	 * false and writes nothing.
	 */
	public static void resetRequestTimes() {
		saveLong(PAAnydoor.getInstance().getContext(), "initialConfig", 0);
		saveLong(PAAnydoor.getInstance().getContext(), "rymPluginRequestTime",
				0);
		saveLong(PAAnydoor.getInstance().getContext(),
				"appLastReqTime", 0);
		saveLong(PAAnydoor.getInstance().getContext(), "messageRequestTime", 0);
		saveLong(PAAnydoor.getInstance().getContext(), "toggleRequestTime", 0);
		saveString(PAAnydoor.getInstance().getContext(), "plugin_talkingdata",
				"");
		saveLong(PAAnydoor.getInstance().getContext(), "buleMessageReqTime", 0);
		saveLong(PAAnydoor.getInstance().getContext(),
				"voiceCommandRequest", 0);
		saveString(PAAnydoor.getInstance().getContext(),
				"plugin_DataVersion", "0");
	}

	private static String getStringFromPrefsNameWithDefault(
			String defaultPrefsName, Context context, String key,
			String defaultValue) {
		if (null == context) {
			return "";
		}
		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getString(key, null);
	}

	/**
	 * 缓存登录信息
	 * 
	 * @param context
	 * @param loginInfo
	 */
	public static void saveLoginInfo(Context context, LoginInfo loginInfo) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				loginInfoPrefsName, context.MODE_PRIVATE).edit();
		// The ticket is encrypted through AnydoorTools and only written when non-empty; because
		// edit() keeps existing entries, an empty ticket leaves any earlier ticket in place, while
		// the other six fields are written on every call.
		String sso_ticket = loginInfo.getMamc_sso_ticket();
		if (!TextUtils.isEmpty(sso_ticket)) {
			mEditor.putString("mamc_sso_ticket",
					AnydoorTools.encryptValue(sso_ticket));
		}
		mEditor.putString("userType", loginInfo.getUserType());
		mEditor.putBoolean("isBind", loginInfo.isBind());
		mEditor.putString("points", loginInfo.getPoints());
		mEditor.putString("code", loginInfo.getCode());
		mEditor.putString("mamcId", loginInfo.getmAMCID());
		mEditor.putString("key", loginInfo.getKey());
		mEditor.commit();
	}

	private static boolean saveFloat(Context context, String key, float value) {
		if (context == null) {
			return false;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				defaultPrefsName, context.MODE_PRIVATE).edit();
		mEditor.putFloat(key, value);
		return mEditor.commit();
	}

	/**
	 * 保存long型数据到默认保存中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveLong(Context context, String key, long value) {
		if (context == null) {
			return false;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				defaultPrefsName, context.MODE_PRIVATE).edit();
		mEditor.putLong(key, value);
		return mEditor.commit();
	}

	/**
	 * 保存boolean值到默认文件中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveBoolean(Context context, String key, boolean value) {
		if (null == context) {
			return false;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(defaultPrefsName,
				context.MODE_PRIVATE).edit();
		mEditor.putBoolean(key, value);
		return mEditor.commit();
	}

	private static float getFloatFromDefaultWithDefault(Context context,
			String key, float defaultValue) {
		if (context == null) {
			return -1;
		}
		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getFloat(key, -1f);
	}

	/**
	 * 获取默认文件中key对应的long型值
	 * 
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static long getLongWithDefault(Context context, String key,
			long defaultValue) {
		if (context == null) {
			return defaultValue;
		}
		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getLong(key, defaultValue);
	}

	/**
	 * 保存int型数据到默认存储中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveInt(Context context, String key, int value) {
		if (context == null) {
			return false;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(defaultPrefsName,
				context.MODE_PRIVATE).edit();
		mEditor.putInt(key, value);
		return mEditor.commit();
	}

	/**
	 * 保存String型的键值对到默认文件中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveString(Context context, String key, String value) {
		if (null == context) {
			return false;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(defaultPrefsName,
				context.MODE_PRIVATE).edit();
		mEditor.putString(key, value);
		return mEditor.commit();
	}

	/**
	 * 获取默认存储文件中key对应的boolean型值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static boolean getBooleanWithDefault(Context context, String key,
			boolean defValue) {
		if (null == context) {
			return defValue;
		}
		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	private static int getIntWithDefault(Context context, String key,
			int defValue) {
		if (context == null) {
			return -1;
		}
		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE).getInt(key, -1);
	}

	private static boolean saveStringPrivate(Context context, String key,
			String value) {
		if (context == null) {
			return false;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				defaultPrefsName, context.MODE_PRIVATE).edit();
		mEditor.putString(key, value);
		return mEditor.commit();
	}

	/**
	 * A null Context yields "" rather than defValue.
	 */
	public static String getStringWithDefault(Context context,
			String key, String defValue) {
		if (context == null) {
			return "";
		}
		return context.getSharedPreferences(defaultPrefsName,
				Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	/**
	 * 加密字符串
	 * 
	 * @param strIn
	 * @param paicPrefKey
	 * @return
	 */
	private static String encryptValue(String strIn, String paicPrefKey) {
		String strOut = "";
		try {
			// DES-encodes the platform-charset bytes of strIn under the bytes of the key, then
			// Base64-encodes with DEFAULT flags; any exception is logged and "" is returned.
			byte[] bByte = Base64.encode(
					DESCoder.encode(strIn.getBytes(), paicPrefKey.getBytes()),
					Base64.DEFAULT);
			strOut = new String(bByte);
		} catch (Exception e) {
			HFLogger.e(TAG, e.toString());
		}
		return strOut;
	}

	/**
	 * 解密
	 * 
	 * @param strIn
	 * @param paicPrefKey
	 * @return
	 */
	private static String decryptValue(String strIn, String paicPrefKey) {
		String strOut = "";
		try {
			// Reverses encryptValue: Base64-decodes, DES-decodes with the same key bytes and
			// builds a String in the platform charset; on any exception it logs and returns "".
			byte[] bByte = Base64.decode(strIn, Base64.DEFAULT);
			strOut = new String(DESCoder.decode(bByte, paicPrefKey.getBytes()));
		} catch (Exception e) {
			HFLogger.e(TAG, e.toString());
		}
		return strOut;
	}

	/**
	 * 保存字符串并加密
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveEncryptedString(Context context, String key,
			String value) {
		if (context == null) {
			return;
		}

		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				shareDataPrefsName, context.MODE_PRIVATE).edit();
		// The value goes into the share-data file next to the key that encrypted it;
		// getOrCreateEncryptKey may create and store that key first.
		mEditor.putString(key, encryptValue(value, getOrCreateEncryptKey(context)));
		mEditor.commit();
	}

	private static void saveEncryptKey(Context context, String key) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				shareDataPrefsName, context.MODE_PRIVATE).edit();
		mEditor.putString("encryptkey", key);
		mEditor.commit();
	}

	/**
	 * 解密存储的加密字符串
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getEncryptedString(Context context, String key) {
		if (context == null) {
			return "";
		}
		SharedPreferences share = context.getSharedPreferences(
				shareDataPrefsName, context.MODE_PRIVATE);
		// A missing entry is read as "" and passed on to decryptValue, where any exception is
		// logged and "" returned.
		String encryptKey = getOrCreateEncryptKey(context);
		return decryptValue(share.getString(key, ""), encryptKey);
	}

	public static void clearLoginInfo(Context context) {
		if (null == context) {
			return;
		}
		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				loginInfoPrefsName, context.MODE_PRIVATE).edit();
		// clear() empties the whole login file, so getLoginInfo afterwards returns "" for the
		// plain string fields and false for isBind.
		mEditor.clear();
		mEditor.commit();
	}

	public static LoginInfo getLoginInfo(Context context) {
		// A null Context returns an empty LoginInfo from its no-argument constructor rather than
		// null.
		LoginInfo loginInfo = new LoginInfo();
		if (context == null) {
			return loginInfo;
		}
		SharedPreferences loginInfoShare = context.getSharedPreferences(
				loginInfoPrefsName, context.MODE_PRIVATE);
		String mamc_sso_ticket = loginInfoShare.getString("mamc_sso_ticket", "");
		
		String userType = loginInfoShare.getString("userType", "");
		String mAMCID = loginInfoShare.getString("mamcId", "");
		boolean isBind = loginInfoShare.getBoolean("isBind", false);
		String points = loginInfoShare.getString("points", "");
		String code = loginInfoShare.getString("code", "");
		String key = loginInfoShare.getString("key", "");
		// The ticket was stored through AnydoorTools.encryptValue, so it is decoded with the
		// matching AnydoorTools call, not this class's decryptValue.
		loginInfo.setMamc_sso_ticket(AnydoorTools.decryptValue(mamc_sso_ticket));
		loginInfo.setUserType(userType);
		loginInfo.setmAMCID(mAMCID);
		loginInfo.setKey(key);
		loginInfo.setBind(isBind);
		loginInfo.setPoints(points);
		loginInfo.setCode(code);
		return loginInfo;
	}

	public static void clearShareData(Context context) {
		if (null == context) {
			return;
		}
		// Clearing this file also deletes "encryptkey", so the next encrypted save generates a new
		// key; values saved before the clear are removed along with it.
		SharedPreferences settings = context.getSharedPreferences(
				shareDataPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		if (null != edit) {
			edit.clear();
			edit.commit();
		}
	}
}

/*
 * Remembers the last login names in the remerberUser preferences file, one per login style, and
 * keeps per-user added flags in the userAdded file. getInstance returns one instance, created by a
 * holder class on first use. Each save writes with commit, which blocks until the write finishes.
 */
package com.pingan.wanlitong.prefs;

import android.app.Activity;
import android.content.Context;

import com.pingan.wanlitong.common.MyApplication;

/**
 * 存储上次登录的用户名，以便下次显示
 */
public class LoginRememberStore {
	final String prefsName = "remerberUser";
	final String lastLoginName = "lastLoginName";
	final String lastLoginNameYzt = "lastLoginNameYZT";
	final String lastLoginMethod = "lastLoginMethod";
	final String userAddedPrefsName = "userAdded";
	final String userAddedFlagPrefix = "userAddedFlag";
	
	private LoginRememberStore() {
	}
	public static LoginRememberStore getInstance() {
		return Holder.instance;
	}
	/**
	 * Each save also records lastLoginMethod, 0 here and 1 for the Yzt name, so whichever save ran
	 * last decides the method.
	 */
	public void saveLastLoginName(String userName) {
		MyApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
			.putString(lastLoginName, userName).putInt(lastLoginMethod, 0).commit();
	}
	public void saveLastLoginNameYzt(String userName) {
		MyApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
			.putString(lastLoginNameYzt, userName).putInt(lastLoginMethod, 1).commit();
	}
	/** 获取最近使用YZT方式登陆的帐号，未以此种方式登陆，则返回空 */
	public String getLastLoginNameYzt() {
		return MyApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
			.getString(lastLoginNameYzt, "").trim();
	}
	/** 获取最近使用普通帐号登陆的帐号，未以此种方式登陆，则返回空 */
	public String getLastLoginName() {
		return MyApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
			.getString(lastLoginName, "").trim();
	}
	
	/**
	 * 设置用户添加成功标
	 * @param userName   用户名
	 */
	public void setUserAdded(Activity ctx, String userName) {
		if (ctx == null) {
			return;
		}
		// The flag key is userAddedFlag_ plus the name, so each user has a separate flag, and a
		// null name becomes the text null. A null ctx makes setUserAdded do nothing and
		// isUserAdded return false.
		ctx.getSharedPreferences(userAddedPrefsName, Context.MODE_PRIVATE).edit()
		.putBoolean(userAddedFlagPrefix + '_' + userName, true).commit();
	}
	/**
	 * 判断用户是否有添加过
	 * @param userName   用户名
	 */
	public boolean isUserAdded(Activity ctx, String userName) {
		if (ctx != null) {
			return ctx.getSharedPreferences(userAddedPrefsName, Context.MODE_PRIVATE)
					.getBoolean(userAddedFlagPrefix + '_' + userName, false);
		} else {
			return false;
		}
	}
	
	private static class Holder {
		public static LoginRememberStore instance = new LoginRememberStore();
	}
}

package com.pingan.pinganwifi;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** WiFi SDK保存在本机的数据(SharedPreferences "pawifi_local_data", 对象存为json) */
public final class LocalData {
	private static final String PREFS = "pawifi_local_data";
	private static final Gson gson = new Gson();
	private static boolean validateInviteCode;

	public static final class Factory {
		public static LocalData create() {
			return new LocalData();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public <T> T get(Context context, String key, Class<T> type) {
		String json = prefs(context).getString(key, null);
		return json == null ? null : gson.fromJson(json, type);
	}

	public void save(Context context, String key, Object value) {
		prefs(context).edit().putString(key, value == null ? null : gson.toJson(value)).commit();
	}

	public UserData getUserData(Context context) {
		return get(context, "userData", UserData.class);
	}

	public void saveUserData(Context context, UserData userData) {
		save(context, "userData", userData);
	}

	/** 通知用应用的图标, 没有时为-1 */
	public int getNotificationIcon(Context context) {
		int icon = context.getApplicationInfo().icon;
		return icon == 0 ? -1 : icon;
	}

	/** 上次发送短信验证码的时间(SystemClock.elapsedRealtime), 没有时为0 */
	public long getSendMessageCodeTime(Context context) {
		return prefs(context).getLong("sendMessageCodeTime", 0);
	}

	public void saveSendMessageCodeTime(Context context, long time) {
		prefs(context).edit().putLong("sendMessageCodeTime", time).commit();
	}

	public boolean isAgreementProtocol(Context context) {
		return prefs(context).getBoolean("agreementProtocol", false);
	}

	public void setAgreementProtocol(Context context, boolean agreed) {
		prefs(context).edit().putBoolean("agreementProtocol", agreed).commit();
	}

	/** 扫描到免费热点时是否通知, 默认通知 */
	public boolean isScanApNotification(Context context) {
		return prefs(context).getBoolean("scanApNotification", true);
	}

	public void setScanApNotification(Context context, boolean on) {
		prefs(context).edit().putBoolean("scanApNotification", on).commit();
	}

	public void saveMobilePhone(Context context, String phone) {
		prefs(context).edit().putString("mobilePhone", phone).commit();
	}

	/** 邀请码已验证(本次运行内有效) */
	public void setValidateInviteCode(boolean validated) {
		validateInviteCode = validated;
	}
}

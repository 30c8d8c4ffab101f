/*
 * Keeps small app settings in one SharedPreferences file named after the application package,
 * opened in private mode through a singleton created on first use. Each store method opens an
 * editor, puts one key and calls commit, which writes synchronously on the calling thread. Most
 * string store methods refuse null or empty input and return false, leaving the earlier value in
 * place. The boolean, int and long store methods return true without checking what commit
 * returned. Each getter supplies its own default for keys never written, so a getter and its store
 * method must use the same key literal.
 */
package com.pingan.wanlitong.business.appcenter.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pingan.wanlitong.common.MyApplication;

public class MyPreference {

	/**
	 * This is the default for several string getters. Their store methods reject empty strings, so
	 * an empty result from those getters means nothing was ever saved.
	 */
	public static final String STR_DEFAULT_RETURN = "";

	private static MyPreference prefer = null;
	private SharedPreferences settings;
	private String packName = "";
	/**
	 * Field initializers run before the constructor body, so the application context is already
	 * set when the constructor reads the package name.
	 */
	private Context app = MyApplication.getInstance();

	public static final String ENABLE_HOME_MID_USER_GUID = "homeMidUserGuid";
	public static final String ENABLE_HOME_APPS_USER_GUID = "homeAppsUserGuid";

	public static final String LABA_POPDIALOG_DYM = "LABA_POPDIALOG_DYM";
	public static final String LABA_POPDIALOG_DYM_DEFAULT = "";

	private MyPreference() {

		packName = app.getPackageName();
		// The file is named after the package, so all the keys below live in one file and must
		// stay distinct from one another.
		settings = app.getSharedPreferences(packName, Context.MODE_PRIVATE);
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards, together
	 * with its context and preferences.
	 */
	public static MyPreference getInstance() {
		if (prefer == null) {
			prefer = new MyPreference();
		}
		return prefer;
	}

	public void saveHomeMidEnableGuid(boolean enableGuid) {
		Editor editor = settings.edit();
		editor.putBoolean(ENABLE_HOME_MID_USER_GUID, enableGuid);
		// commit blocks until the write finishes, and its boolean result is not passed back to the
		// caller.
		editor.commit();
	}

	public void saveHomeAppsEnableGuid(boolean enableGuid) {
		Editor editor = settings.edit();
		editor.putBoolean(ENABLE_HOME_APPS_USER_GUID, enableGuid);
		editor.commit();
	}

	/**
	 * Always returns true. The key literal here must match the one read in getIsFirstTime.
	 */
	public boolean storeIsFirstTime(boolean isFirstTime) {
		Editor editor = settings.edit();
		editor.putBoolean("isFirstTime4.3.1", isFirstTime);
		editor.commit();
		return true;
	}

	/**
	 * Returns true until false has been stored, so a fresh install reads as a first run.
	 */
	public boolean getIsFirstTime() {
		return settings.getBoolean("isFirstTime4.3.1", true);
	}

	public boolean getHomeMidEnableGuid() {
		return settings.getBoolean(ENABLE_HOME_MID_USER_GUID, true);
	}

	public boolean getHomeAppsEnableGuid() {
		return settings.getBoolean(ENABLE_HOME_APPS_USER_GUID, true);
	}

	public boolean storeTaobaoIndexLatestVersion(long latestVersion) {
		Editor editor = settings.edit();
		editor.putLong("new_taobao_index_latest_version4.3.1", latestVersion);
		editor.commit();
		return true;
	}

	public long getTaobaoIndexLatestVersion() {
		// A value of -1 means no version has been stored yet.
		return settings.getLong("new_taobao_index_latest_version4.3.1", -1);
	}

	/**
	 * Null or empty input is rejected with false, and the stored version stays unchanged.
	 */
	public boolean storeScoreShaftVersion(String scoreShaftVersion) {
		if (scoreShaftVersion != null && !"".equals(scoreShaftVersion)) {
			Editor editor = settings.edit();
			editor.putString("scoreShaftVersion", scoreShaftVersion);
			editor.commit();
			return true;
		}
		return false;
	}

	public String getScoreShaftVersion() {
		// Unlike the other string getters, this one defaults to "0" rather than the empty string.
		return settings.getString("scoreShaftVersion", "0");
	}

	public boolean storeMyMessagesRedPoints(String value) {
		if ((value != null) && !"".equals(value)) {
			Editor editor = settings.edit();
			editor.putString("redPoints", value);
			editor.commit();
			return true;
		}
		return false;
	}

	public String getMyMessagesRedPoints() {
		return settings.getString("redPoints", STR_DEFAULT_RETURN);
	}

	public boolean storeLabaRankings(String rankings) {
		if ((rankings != null) && !"".equals(rankings)) {
			Editor editor = settings.edit();
			editor.putString("rankings", rankings);
			editor.commit();
			return true;
		}
		return false;
	}

	public String getLabaRankings() {
		return settings.getString("rankings", STR_DEFAULT_RETURN);
	}

	/**
	 * Always returns true. The "4.3.1" suffix is part of the key literal, so the store and get
	 * methods must keep it identical.
	 */
	public boolean storeGotoAppStore(boolean canShow) {
		Editor editor = settings.edit();
		editor.putBoolean("canShow4.3.1", canShow);
		editor.commit();
		return true;
	}

	public boolean getGotoAppStore() {
		return settings.getBoolean("canShow4.3.1", true);
	}

	// 记录弹出去应用商城的时间
	public boolean storeGotoAppStoreTime(long dialogshowtime) {
		Editor editor = settings.edit();
		editor.putLong("dialogshowtime4.3.1", dialogshowtime);
		editor.commit();
		return true;
	}

	public long getGotoAppStoreTime() {
		// A value of 0 means no dialog time has been recorded.
		return settings.getLong("dialogshowtime4.3.1", 0);
	}

	public boolean storeLabaSound(boolean opensound) {
		Editor editor = settings.edit();
		editor.putBoolean("opensound", opensound);
		editor.commit();
		return true;
	}

	public boolean getLabaSound() {
		return settings.getBoolean("opensound", true);
	}

	public boolean storeLabaRules(boolean showRules) {
		Editor editor = settings.edit();
		editor.putBoolean("showRules4.3.1", showRules);
		editor.commit();
		return true;
	}

	public boolean getLabaRules() {
		return settings.getBoolean("showRules4.3.1", true);
	}

	public boolean storeLastPushNewsId(int pa_push_news_id) {
		Editor editor = settings.edit();
		editor.putInt("pa_push_news_id", pa_push_news_id);
		editor.commit();
		return true;
	}

	public int getLastPushNewsId() {
		// A value of -1 means no push news id has been stored.
		return settings.getInt("pa_push_news_id", -1);
	}

	public boolean storeLastPushNewsRawAddTime(String raw_add_time) {
		if ((raw_add_time != null) && !"".equals(raw_add_time)) {
			Editor editor = settings.edit();
			editor.putString("raw_add_time", raw_add_time);
			editor.commit();
			return true;
		}
		return false;
	}

	public String getLastPushNewsRawAddTime() {
		return settings.getString("raw_add_time", STR_DEFAULT_RETURN);
	}

	// 记录上次更新的时间
	public boolean storeLastPushNewsLasttime(long lasttime) {
		Editor editor = settings.edit();
		editor.putLong("push_lasttime", lasttime);
		editor.commit();
		return true;
	}

	public long getLastPushNewsLasttime() {
		// A value of -1 means no update time has been recorded.
		return settings.getLong("push_lasttime", -1);
	}

	// 记录唤醒的次数
	public boolean storeWakeUpTime(int wakeUpTime) {
		Editor editor = settings.edit();
		editor.putInt("wakeUpTime", wakeUpTime);
		editor.commit();
		return true;
	}

	public int getWakeUpTime() {
		// The count defaults to 0 before the first store.
		return settings.getInt("wakeUpTime", 0);
	}

	/**
	 * The timeout is kept as text, not a number, and is stored only when it is non-empty.
	 */
	public boolean storeWelcomeAdTimeOut(String welcomead_time_out) {
		if (welcomead_time_out != null && !"".equals(welcomead_time_out)) {
			Editor editor = settings.edit();
			editor.putString("welcomead_time_out", welcomead_time_out);
			editor.commit();
			return true;
		}
		return false;
	}

	public String getWelcomeAdTimeOut() {
		return settings.getString("welcomead_time_out", STR_DEFAULT_RETURN);
	}

	public boolean storeWelcomeAdRul(String welcomead_url) {
		if (welcomead_url != null && !"".equals(welcomead_url)) {
			Editor editor = settings.edit();
			editor.putString("welcomead_url", welcomead_url);
			editor.commit();
			return true;
		}
		return false;
	}

	public String getWelcomeAdRul() {
		return settings.getString("welcomead_url", STR_DEFAULT_RETURN);
	}

	public boolean storeWelcomeAdCanOpen(boolean welcomead_canOpen) {
		Editor editor = settings.edit();
		editor.putBoolean("welcomead_canOpen", welcomead_canOpen);
		editor.commit();
		return true;
	}

	public boolean getWelcomeAdCanOpen() {
		return settings.getBoolean("welcomead_canOpen", true);
	}

	public boolean storeDianPingHomeData(String dianPingHomeData) {
		if (dianPingHomeData != null && !"".equals(dianPingHomeData)) {
			Editor editor = settings.edit();
			editor.putString("dianPingHomeData", dianPingHomeData);
			editor.commit();
			return true;
		}
		return false;
	}

	public String getDianPingHomeData() {
		return settings.getString("dianPingHomeData", STR_DEFAULT_RETURN);
	}

	public boolean storeDianPingSelectCity(String selectCity) {
		if (selectCity != null && !"".equals(selectCity)) {
			Editor editor = settings.edit();
			editor.putString("selectCity", selectCity);
			editor.commit();
			return true;
		}
		return false;
	}

	public String getDianPingSelectCity() {
		return settings.getString("selectCity", STR_DEFAULT_RETURN);
	}

	public boolean storeLabaHistoryCount(int history_count) {
		Editor editor = settings.edit();
		editor.putInt("history_count", history_count);
		editor.commit();
		return true;
	}

	public int getLabaHistoryCount() {
		return settings.getInt("history_count", 0);
	}

	/**
	 * 初始化票券列表的引导页
	 * 
	 * @param enableGuid
	 */
	public void saveTicketEnableGuid(boolean enableGuid) {
		Editor editor = settings.edit();
		// The key is spelled "ticketListGide", and the getter uses the same literal, so both must
		// change together.
		editor.putBoolean("ticketListGide", enableGuid);
		editor.commit();
	}

	/**
	 * 初始化票券列表的引导页
	 */
	public boolean getTicketEnableGuid() {
		return settings.getBoolean("ticketListGide", true);
	}

	// 键-分割符
	public static final String KEY_DELIMITER = "^";
	/**
	 * '^' is a regex metacharacter, so splitting needs the escaped form.
	 * "a^b".split(KEY_DELIMITER_PARSER) gives ["a", "b"], while splitting on KEY_DELIMITER itself
	 * matches the start of the text and does not divide it.
	 */
	public static final String KEY_DELIMITER_PARSER = "\\^";

	public static final String CURRENT_VERSION_CODE = "CURRENT_VERSION_CODE";

	public static final String CURRENT_VERSION_NAME = "CURRENT_VERSION_NAME";

	/**
	 * 记录是否显示提示
	 * 
	 * @param isShow
	 */
	public void storeIsPrompt(boolean isShow) {
		Editor editor = settings.edit();
		editor.putBoolean("showPrompt", isShow);
		editor.commit();
	}

	/**
	 * 是否显示提示
	 */
	public boolean getIsPrompt() {
		return settings.getBoolean("showPrompt", true);// 默认为true
	}

	/**
	 * 记录是否弹出团购订单提示
	 * 
	 * @param isShow
	 */
	public void storeIsPopTuangouOrderToast(boolean isShow) {
		Editor editor = settings.edit();
		editor.putBoolean("showTuangouOrderToast", isShow);
		editor.commit();
	}

	/**
	 * 是否弹出团购订单提示
	 */
	public boolean getIsPopTuangouOrderToast() {
		return settings.getBoolean("showTuangouOrderToast", true);// 默认为true
	}

	/**
	 * 记录是否弹出团购券提示
	 * 
	 * @param isShow
	 */
	public void storeIsPopTuangouTicketToast(boolean isShow) {
		// The coupon-order getter and setter sit between this setter and its getter, and each pair
		// uses its own key.
		Editor editor = settings.edit();
		editor.putBoolean("showTuangouTicketToast", isShow);
		editor.commit();
	}

	/**
	 * 是否弹出优惠券订单提示
	 */
	public boolean getIsPopCouponOrderToast() {
		return settings.getBoolean("showCouponOrderToast", true);// 默认为true
	}

	/**
	 * 记录是否弹出优惠券订单提示
	 * 
	 * @param isShow
	 */
	public void storeIsPopCouponOrderToast(boolean isShow) {
		Editor editor = settings.edit();
		editor.putBoolean("showCouponOrderToast", isShow);
		editor.commit();
	}

	/**
	 * 是否弹出团购券提示
	 */
	public boolean getIsPopTuangouTicketToast() {
		return settings.getBoolean("showTuangouTicketToast", true);// 默认为true
	}

	/**
	 * 拼人品的弹出框
	 */
	public void storeLabaYMD4PopupDialog(String ymdDate) {
		// There is no null or empty check here, so an empty date can be stored, and it reads back
		// the same as the unset default.
		Editor editor = settings.edit();
		editor.putString(LABA_POPDIALOG_DYM, ymdDate);
		editor.commit();
	}

	/**
	 * 拼人品的弹出框
	 */
	public String getLabaYMD4PopupDialog() {
		return settings.getString(LABA_POPDIALOG_DYM, LABA_POPDIALOG_DYM_DEFAULT);
	}

	/**
	 * 设置版本号
	 * 
	 * @param versionCode
	 */
	public void storeCurrentVersionCode(int versionCode) {
		Editor editor = settings.edit();
		editor.putInt(CURRENT_VERSION_CODE, versionCode);
		editor.commit();
	}

	/**
	 * 获取版本号
	 */
	public int getCurrentVersionCode() {
		// A value of 0 means no version code has been recorded.
		return settings.getInt(CURRENT_VERSION_CODE, 0);
	}

	/**
	 * 获取版本名称
	 */
	public String getCurrentVersionName() {
		return settings.getString(CURRENT_VERSION_NAME, "");
	}

	/**
	 * 设置版本名称
	 * 
	 * @param versionName
	 */
	public void storeCurrentVersionName(String versionName) {
		// Stores whatever is passed, including an empty name, which reads back the same as the
		// unset default "".
		Editor editor = settings.edit();
		editor.putString(CURRENT_VERSION_NAME, versionName);
		editor.commit();
	}

}

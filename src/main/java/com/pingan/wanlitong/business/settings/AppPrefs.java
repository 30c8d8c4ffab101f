/*
 * Lazily created singleton over one private SharedPreferences file named after the app's package,
 * with typed get and set pairs for flags, timestamps, cached strings and version info. Each setter
 * opens an editor, writes one key and calls commit, which writes synchronously on the calling
 * thread. Several keys end in a fixed "5.2.0" text, so those values are kept apart from keys with
 * any other ending. String setters with a null-or-empty guard return false and skip the write.
 * Other setters return true or nothing, ignoring commit's result.
 */
package com.pingan.wanlitong.business.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pingan.wanlitong.common.MyApplication;

/**
 * 应用偏好设置存储
 */
public class AppPrefs {
	private static AppPrefs instance = null;
	private SharedPreferences prefs;
	private String packageName = "";
	/**
	 * Read when the single instance is built. If MyApplication.getInstance() returns null then,
	 * the constructor fails at getPackageName.
	 */
	private Context context = MyApplication.getInstance();

	private AppPrefs() {
		packageName = context.getPackageName();
		prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
	}

	/**
	 * 获取实例
	 */
	public static AppPrefs getInstance() {
		// Builds the instance on the first call and returns the same one afterwards. The check is
		// not synchronized.
		if (instance == null) {
			instance = new AppPrefs();
		}
		return instance;
	}

	public boolean setFirstTime(boolean isFirstTime) {
		Editor ed = prefs.edit();
		String versionString = "5.2.0";
		// The key is "isFirstTime" plus the fixed suffix, and isFirstTime reads the same composed
		// key.
		ed.putBoolean("isFirstTime" + versionString, isFirstTime);
		// commit's boolean result is dropped, so this method returns true even if the write fails.
		ed.commit();
		return true;
	}

	public boolean isFirstTime() {
		String versionString = "5.2.0";

		// Defaults to true, so a fresh install reads true until setFirstTime(false) is stored.
		return prefs.getBoolean("isFirstTime" + versionString, true);
	}

	public boolean setLatestVersion(long latestVersion) {
		Editor ed = prefs.edit();
		String versionString = "5.2.0";

		ed.putLong("new_taobao_index_latest_version" + versionString,
				latestVersion);
		ed.commit();
		return true;
	}

	public long getLatestVersion() {
		String versionString = "5.2.0";
		// Gives -1 when nothing has been stored under this key.
		return prefs.getLong("new_taobao_index_latest_version"
				+ versionString, -1);
	}
	
    public String getScoreShaftVersion() {
        // Read-only in this class, so it stays "0" unless another writer stores the key.
        return prefs.getString("scoreShaftVersion", "0");
    }

	public boolean setRankings(String rankings) {
		boolean res = false;
		// Null or "" returns false and leaves any earlier value in place.
		if (rankings != null && !"".equals(rankings)) {
			Editor ed = prefs.edit();
			ed.putString("rankings", rankings);
			ed.commit();
			res = true;
		}
		return res;
	}

	/**
	 * 获取保存的排名
	 */
	public String getRankings() {
		// Gives "" when nothing was saved.
		return prefs.getString("rankings", "");

	}

	public boolean setCanShow(boolean canShow) {
		Editor ed = prefs.edit();
		String versionString = "5.2.0";
		ed.putBoolean("canShow" + versionString, canShow);
		ed.commit();
		return true;
	}

	public boolean isCanShow() {
		String versionString = "5.2.0";
		return prefs.getBoolean("canShow" + versionString, true);
	}

	public boolean setDialogShowTime(long time) {
		Editor ed = prefs.edit();
		String versionString = "5.2.0";
		ed.putLong("dialogshowtime" + versionString, time);
		ed.commit();
		return true;
	}

	public long getDialogShowTime() {
		String versionString = "5.2.0";
		// Gives 0 when no time has been recorded.
		return prefs.getLong("dialogshowtime" + versionString, 0);
	}

	public boolean setOpenSound(boolean openSound) {
		Editor ed = prefs.edit();
		ed.putBoolean("opensound", openSound);
		ed.commit();
		return true;
	}
	
	public boolean isOpenSound() {
		// Sound defaults to on.
		return prefs.getBoolean("opensound", true);
	}
	
	/**
	 * 保存启动页面广告超时时长
	 */
	public boolean setWelcomeAdTimeOut(String timeOut) {
		// Same guard as setRankings: an empty timeout is not stored, and the method returns false.
		boolean res = false;
		if (timeOut != null && !"".equals(timeOut)) {
			Editor ed = prefs.edit();
			ed.putString("welcomead_time_out", timeOut);
			ed.commit();
			res = true;
		}
		return res;
	}

	/**
	 * 获取保存启动页面广告超时时长
	 */
	public String getWelcomeAdTimeOut() {
		return prefs.getString("welcomead_time_out", "");
	}

	/**
	 * 保存启动页面广告点击查看链接
	 */
	public boolean setWelcomeAdUrl(String url) {
		boolean res = false;
		if (url != null && !"".equals(url)) {
			Editor ed = prefs.edit();
			ed.putString("welcomead_url", url);
			ed.commit();
			res = true;
		}
		return res;
	}

	/**
	 * 获取保存启动页面广告点击查看链接
	 */
	public String getWelcomeAdUrl() {
		return prefs.getString("welcomead_url", "");
	}

	/**
	 * 保存启动页面广告是否可点击
	 */
	public boolean setWelcomeAdCanOpen(boolean canOpen) {
		Editor ed = prefs.edit();
		ed.putBoolean("welcomead_canOpen", canOpen);
		ed.commit();
		return true;
	}

	/**
	 * 获取保存启动页面广告是否可点击
	 */
	public boolean isWelcomeAdCanOpen() {
		// Defaults to true when nothing is stored.
		return prefs.getBoolean("welcomead_canOpen", true);
	}

    /**
     * 保存点评主页面数据
     */
    public boolean setDianPingHomeData(String dataStr) {
        boolean res = false;
        // Same empty guard, so "" cannot clear a cached value.
        if (dataStr != null && !"".equals(dataStr)) {
            Editor ed = prefs.edit();
            ed.putString("dianPingHomeData", dataStr);
            ed.commit();
            res = true;
        }
        return res;
    }

    /**
     * 获取保存的点评主页面数据
     */
    public String getDianPingHomeData() {
        return prefs.getString("dianPingHomeData", "");
    }
	
	/**
	 * 保存切换后的城市
	 */
	public boolean setSelectCity(String city) {
		boolean res = false;
		if (city != null && !"".equals(city)) {
			Editor ed = prefs.edit();
			ed.putString("selectCity", city);
			ed.commit();
			res = true;
		}
		return res;
	}
	
	/**
	 * 获取保存切换后的城市
	 */
	public String getSelectCity() {
		return prefs.getString("selectCity", "");
	}
	/**
	 * 保存定位的城市
	 */
	public void setMyCity(String city) {
		// Same guard as setSelectCity, but with no return value, so callers cannot tell a skipped
		// write.
		if (city != null && !"".equals(city)) {
			Editor ed = prefs.edit();
			ed.putString("myCity", city);
			ed.commit();
		}
	}
	
	/**
	 * 获取保存定位的城市
	 */
	public String getMyCity() {
		return prefs.getString("myCity", "");
	}

	public boolean setHistoryCount(int historyCount) {
		Editor ed = prefs.edit();
		ed.putInt("history_count", historyCount);
		ed.commit();
		return true;
	}

	public int getHistoryCount() {
		// Gives 0 before any count is stored.
		return prefs.getInt("history_count", 0);
	}

	public void setTicketListGuide(boolean isNeedShow){
		Editor ed = prefs.edit();		
		// The getter reads this exact key, so changing the text in one method alone loses the
		// saved value.
		ed.putBoolean("ticketListGide", isNeedShow);
		ed.commit();
	}
	public boolean isTicketListGuide() {		
		return prefs.getBoolean("ticketListGide", true);
	}


	public void setShowTuangouOrderToast(boolean isNeedShow){
		Editor ed = prefs.edit();		
		ed.putBoolean("showTuangouOrderToast", isNeedShow);
		ed.commit();
	}
	public boolean isShowTuangouOrderToast() {		
		return prefs.getBoolean("showTuangouOrderToast", true);
	}

	/**
	 * Its getter, isShowTuangouTicketToast, appears further down and uses the same key.
	 */
	public void setShowTuangouTicketToast(boolean isNeedShow){
		Editor ed = prefs.edit();		
		ed.putBoolean("showTuangouTicketToast", isNeedShow);
		ed.commit();
	}

	/**
	 * Each toast flag defaults to true, so it shows until set to false.
	 */
	public boolean isShowCouponOrderToast() {		
		return prefs.getBoolean("showCouponOrderToast", true);
	}

	public void setShowCouponOrderToast(boolean isNeedShow){
		Editor ed = prefs.edit();		
		ed.putBoolean("showCouponOrderToast", isNeedShow);
		ed.commit();
	}
	
	public boolean isShowTuangouTicketToast() {		
		return prefs.getBoolean("showTuangouTicketToast", true);
	}

	/**
	 * 保存弹出首页弹出对话框的数据
	 */
	public void setPopDialog(String dymJsonStr){
		Editor ed = prefs.edit();
		// Unlike the guarded setters, this stores any value. SharedPreferences treats putString
		// with null as removing the key, after which getPopDialog returns "".
		ed.putString("LABA_POPDIALOG_DYM", dymJsonStr);
		ed.commit();
	}
	
	public String getPopDialog(){
		return prefs.getString("LABA_POPDIALOG_DYM", "");
	}

	public void setCurrentVersionCode(int versionCode) {
		Editor ed = prefs.edit();
		ed.putInt("CURRENT_VERSION_CODE", versionCode);
		ed.commit();
	}
	
	public int getCurrentVersionCode() {
		// Gives 0 when no version code has been stored.
		return prefs.getInt("CURRENT_VERSION_CODE", 0);
	}

	public String getCurrentVersionName(){
		// Gives "" when no name is stored. The name and code are separate keys, set independently.
		return prefs.getString("CURRENT_VERSION_NAME", "");
	}

	public void setCurrentVersionName(String versionName){
		Editor ed = prefs.edit();
		ed.putString("CURRENT_VERSION_NAME", versionName);
		ed.commit();
	}
}

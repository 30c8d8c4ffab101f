/*
 * Keeps gesture-password data in one private SharedPreferences file named after the app package.
 * Three keys hold JSON lists with one entry per login id: the password, the remaining error count
 * and whether the guide was shown. A fourth key holds a single background time for all accounts.
 * Each store method reads its JSON list, updates the current login's entry or appends one, then
 * writes the whole list back and commits. Each getter parses the same list and returns the current
 * login's value, or null, 0 or false when there is no list, no match or any exception. Callers
 * share one instance from getInstance.
 */
package com.pingan.wanlitong.business.gesture.password.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.pingan.wanlitong.business.gesture.password.bean.GestureIsGuided;
import com.pingan.wanlitong.business.gesture.password.bean.GestureIsGuided.GestureIsGuidedBean;
import com.pingan.wanlitong.business.gesture.password.bean.GesturePasswords;
import com.pingan.wanlitong.business.gesture.password.bean.GesturePasswords.GesturePasswordBean;
import com.pingan.wanlitong.business.gesture.password.bean.RemainErrorCountList;
import com.pingan.wanlitong.business.gesture.password.bean.RemainErrorCountList.RemainErrorCountBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能：手势密码相关数据的本地存储
 */
public class GesturePreference {
	/**
	 * Created on the first getInstance call and reused after that, so every caller works on the
	 * same settings handle.
	 */
	private static GesturePreference prefer = null;
	
	private String packName="";
	private SharedPreferences settings;
	/**
	 * The application context is read when the instance is built, so the preferences do not depend
	 * on any activity.
	 */
	private Context app = MyApplication.getInstance();
	
	/**
     * 构造函数
     */
	@SuppressWarnings("static-access")
	private GesturePreference(){
		this.packName = app.getPackageName();  // 获得当前应用程序的包名
    	// MODE_PRIVATE keeps the file readable only by this app. It is read through the instance,
    	// which is why the static-access warning is suppressed.
    	this.settings = app.getSharedPreferences(packName, app.MODE_PRIVATE);
	}
	
	/**
     * 获取实例
     */
	public static GesturePreference getInstance(){
		if(prefer == null){
			prefer = new GesturePreference();
		}
		return prefer;
	}
	
	/**
	 * 
	 *方法功能：gesturePreference进入后台的时间(毫秒)
	 *@param time
	 */
	public void storeBackgroundTime(long time){
		Editor editor = settings.edit();//获取编辑器
		// This value is not tied to a login id, so it is shared by all accounts.
		editor.putLong("backgroundTime", time);
		editor.commit();
	}
	
	/**
	 * 
	 *方法功能：获取gesturePreference进入后台的时间(毫秒)
	 */
	public long getBackgroundTime(){
		// Returns 0 when no time has ever been stored.
		return settings.getLong("backgroundTime", 0);
	}
	
	/**
	 * 
	 *方法功能：gesturePreference设置手势密码(关联登录账号)
	 *@param password
	 */
	public void storePassword(String password){
		try {
			Editor editor = settings.edit();//获取编辑器
			// The empty default means no list has been saved yet, which leads to the else branch
			// below.
			String jsonPasswords = settings.getString("gesture_passwords", "");
        	List<GesturePasswordBean> passwordsList = null;
        	
        	if (!TextUtils.isEmpty(jsonPasswords)) {
				GesturePasswords passwords = JsonUtil.fromJson(jsonPasswords, GesturePasswords.class);
				passwordsList = passwords.getPasswords();
				
				boolean isFind = false;
				for (GesturePasswordBean passwordBean : passwordsList) {
					// Entries are matched on the current login id. Only the first match is
					// updated, because the loop breaks there.
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), passwordBean.getLoginId())) {
						passwordBean.setPassword(password);
						isFind = true;
						break;
					}
				}
				
				// Example: the stored entries are for ids A and B and the current login is C, so C
				// is appended and the list becomes A, B, C.
				if (!isFind) {
					GesturePasswordBean bean = new GesturePasswordBean();
					bean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
					bean.setPassword(password);
					
					passwordsList.add(bean);
				}
			} else {
				// The first store ever creates a list with a single entry.
				GesturePasswordBean bean = new GesturePasswordBean();
				bean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
				bean.setPassword(password);
				
				passwordsList = new ArrayList<GesturePasswordBean>();
				passwordsList.add(bean);
			}
        	
        	// The whole list is serialized again and replaces the old value, so other accounts'
        	// entries are written back unchanged.
        	GesturePasswords gesturePasswords = new GesturePasswords();
        	gesturePasswords.setPasswords(passwordsList);
        	jsonPasswords = JsonUtil.toJson(gesturePasswords);
        	
			editor.putString("gesture_passwords", jsonPasswords);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 *方法功能：获取gesturePreference设置手势密码(当前登录账号)
	 */
	public String getPassword(){
		// Returns the current login's password, or null when there is no list, no entry for this
		// login or an exception.
		try {
			String jsonPasswords = settings.getString("gesture_passwords", "");
			if (!TextUtils.isEmpty(jsonPasswords)) {
				GesturePasswords passwords = JsonUtil.fromJson(jsonPasswords, GesturePasswords.class);
				List<GesturePasswordBean> passwordsList = passwords.getPasswords();
				
				for (GesturePasswordBean passwordBean : passwordsList) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), passwordBean.getLoginId())) {
						return passwordBean.getPassword();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

	
	/**
	 * 
	 *方法功能：设置手势密码剩余次数（关联登录账号）
	 *@param count
	 */
	public void storeRemainErrorCount(int count){
		// Works like storePassword, but on the remaining-error-count list: update the current
		// login's count or append a new entry, then write it all back.
		try {
			Editor editor = settings.edit();//获取编辑器
			String gesture_remainErrorCount = settings.getString("gesture_remainErrorCount", "");
			List<RemainErrorCountBean> remainErrorCountList = null;
        	
        	if (!TextUtils.isEmpty(gesture_remainErrorCount)) {
        		RemainErrorCountList remainErrorCount = JsonUtil.fromJson(gesture_remainErrorCount, RemainErrorCountList.class);
				remainErrorCountList = remainErrorCount.getRemainErrorCountList();
				
				boolean isFind = false;
				// Stops at the first entry for the current login, so any later duplicates keep
				// their old counts.
				for (RemainErrorCountBean bean : remainErrorCountList) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), bean.getLoginId())) {
						bean.setCount(count);
						isFind = true;
						break;
					}
				}
				
				if (!isFind) {
					RemainErrorCountBean bean = new RemainErrorCountBean();
					bean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
					bean.setCount(count);
					
					// Appending keeps the counts already stored for other login ids.
					remainErrorCountList.add(bean);
				}
			} else {
				RemainErrorCountBean bean = new RemainErrorCountBean();
				bean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
				bean.setCount(count);
				
				remainErrorCountList = new ArrayList<RemainErrorCountBean>();
				remainErrorCountList.add(bean);
			}
        	
        	// The wrapper is filled with the updated list and serialized back into the same key.
        	RemainErrorCountList gesturePasswords = new RemainErrorCountList();
        	gesturePasswords.setRemainErrorCountList(remainErrorCountList);
        	gesture_remainErrorCount = JsonUtil.toJson(gesturePasswords);
        	
			editor.putString("gesture_remainErrorCount", gesture_remainErrorCount);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 *方法功能：获取手势密码剩余次数（当前登录账号）
	 */
	public int getRemainErrorCount(){
		// Reads the count stored for the current login id.
		try {
			String remainErrorCount = settings.getString("gesture_remainErrorCount", "");
			if (!TextUtils.isEmpty(remainErrorCount)) {
				RemainErrorCountList list = JsonUtil.fromJson(remainErrorCount, RemainErrorCountList.class);
				List<RemainErrorCountBean> remainErrorCountList = list.getRemainErrorCountList();
				
				for (RemainErrorCountBean remainErrorCountBean : remainErrorCountList) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), remainErrorCountBean.getLoginId())) {
						return remainErrorCountBean.getCount();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also returned when nothing is stored or parsing fails, so a caller cannot tell "no
		// record" apart from a stored count of 0.
		return 0;
	}
	
	
	/**
	 * 
	 *方法功能：设置手势密码是否已经引导过（关联登录账号）
	 *@param isGuided
	 */
	public void storeGesturePasswordIsGuided(boolean isGuided){
		// Works like the other store methods, on the list under gesture_isGuidedList: update the
		// current login's flag or append a new entry.
		try {
			Editor editor = settings.edit();//获取编辑器
			String jsonIsGuided = settings.getString("gesture_isGuidedList", "");
			List<GestureIsGuidedBean> isGuidedList = null;
        	
        	if (!TextUtils.isEmpty(jsonIsGuided)) {
        		GestureIsGuided gestureIsGuided = JsonUtil.fromJson(jsonIsGuided, GestureIsGuided.class);
        		isGuidedList = gestureIsGuided.getGuidedList();
				
				boolean isFind = false;
				for (GestureIsGuidedBean isGuidedBean : isGuidedList) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), isGuidedBean.getLoginId())) {
						isGuidedBean.setGuided(isGuided);
						isFind = true;
						break;
					}
				}
				
				if (!isFind) {
					GestureIsGuidedBean bean = new GestureIsGuidedBean();
					bean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
					bean.setGuided(isGuided);
					// A login with no entry gets one here, and other accounts' flags stay as they
					// are.
					isGuidedList.add(bean);
				}
			} else {
				GestureIsGuidedBean bean = new GestureIsGuidedBean();
				bean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
				bean.setGuided(isGuided);
				
				isGuidedList = new ArrayList<GestureIsGuidedBean>();
				isGuidedList.add(bean);
			}
        	
        	GestureIsGuided gestureIsGuided = new GestureIsGuided();
        	gestureIsGuided.setGuidedList(isGuidedList);
        	jsonIsGuided = JsonUtil.toJson(gestureIsGuided);
        	
			// The full list replaces the old JSON, and commit writes it before the method returns.
			editor.putString("gesture_isGuidedList", jsonIsGuided);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 *方法功能：获取手势密码是否已经引导过（当前登录账号）
	 */
	public boolean gesturePasswordIsGuided(){
		// Returns the stored flag for the current login, or false when there is no list, no entry
		// or a parse error, so an unknown account counts as not guided.
		try {
			String jsonIsGuidedList = settings.getString("gesture_isGuidedList", "");
			if (!TextUtils.isEmpty(jsonIsGuidedList)) {
				GestureIsGuided gestureIsGuided = JsonUtil.fromJson(jsonIsGuidedList, GestureIsGuided.class);
				List<GestureIsGuidedBean> guidedList = gestureIsGuided.getGuidedList();
				
				for (GestureIsGuidedBean bean : guidedList) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), bean.getLoginId())) {
						return bean.isGuided();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}

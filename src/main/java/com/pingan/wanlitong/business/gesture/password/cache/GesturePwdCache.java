/*
 * Per-login store for gesture data, kept in the shared-preferences cache named "gesture". The
 * password, the remaining error count and the guided flag are each saved as one encrypted JSON
 * list of entries matched by login id; the background time is a separate plain long. Each save
 * reads the list, updates the entry whose login id matches the current user or appends a new one,
 * then writes the whole list back. Each read returns the first matching entry's value. Every list
 * method catches any exception, prints it, and falls back to a default.
 */
package com.pingan.wanlitong.business.gesture.password.cache;

import android.text.TextUtils;

import com.pingan.wanlitong.base.SharedPrefsCache;
import com.pingan.wanlitong.business.gesture.password.bean.GestureIsGuided;
import com.pingan.wanlitong.business.gesture.password.bean.GesturePasswords;
import com.pingan.wanlitong.business.gesture.password.bean.RemainErrorCountList;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GesturePwdCache extends SharedPrefsCache {
	private GesturePwdCache(String type) {
		super(type);
	}
	
	/**
	 * One shared instance, created on the first getInstance call and returned to every later
	 * caller.
	 */
	private static GesturePwdCache instance = null;

	public static GesturePwdCache getInstance() {
		if (instance == null) {
			instance = new GesturePwdCache("gesture");
		}
		return instance;
	}

	private static final String BACKGROUND_TIME = "backgroundTime";
	/**
	 * Stored unencrypted through putLong. BaseGesturePwdInputActivity writes 0 here on each
	 * resume, and getBackgroundTime returns 0 when nothing is stored.
	 */
	public void setBackgroundTime(long lastTime){
		putLong(BACKGROUND_TIME, lastTime);
	}
	
	public long getBackgroundTime() {
		return getLong(BACKGROUND_TIME, 0L);
	}
	
	private static final String GESTURE_PASSWORDS = "gesture_passwords";

	/**
	 * 保存手势密码
     */
	public void savePassword(String password) {
		// Example: a stored list [{A,"x"}] with current login B becomes [{A,"x"},{B,password}];
		// with login A it becomes [{A,password}]. Only the first matching entry changes because
		// the loop breaks. An exception thrown before putEncryptedString leaves the stored list as
		// it was.
		try {
			String jsonStr = getEncryptedString(GESTURE_PASSWORDS, "");
			List<GesturePasswords.GesturePasswordBean> passwordBeans;
			// An empty or missing stored value starts a new one-entry list instead.
			if (!TextUtils.isEmpty(jsonStr)) {
				GesturePasswords gesturePasswords = JsonParser.fromJson(jsonStr, GesturePasswords.class);
				passwordBeans = gesturePasswords.getPasswords();
				boolean has = false;
				for (GesturePasswords.GesturePasswordBean passwordBean : passwordBeans) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(),passwordBean.getLoginId())) {
						passwordBean.setPassword(password);
						has = true;
						break;
					}
				}
				if (!has) {
					GesturePasswords.GesturePasswordBean passwordBean = new GesturePasswords.GesturePasswordBean();
					passwordBean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
					passwordBean.setPassword(password);
					passwordBeans.add(passwordBean);
				}
			} else {
				GesturePasswords.GesturePasswordBean passwordBean = new GesturePasswords.GesturePasswordBean();
				passwordBean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
				passwordBean.setPassword(password);
				passwordBeans = new ArrayList<>();
				passwordBeans.add(passwordBean);
			}

			// The whole list is rewritten, so entries for other logins are kept.
			GesturePasswords gesturePasswords = new GesturePasswords();
			gesturePasswords.setPasswords(passwordBeans);
			String jsonString = JsonParser.toJson(gesturePasswords);
			putEncryptedString(GESTURE_PASSWORDS, jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取手势密码
     */
	public String getPassword() {
		// Returns null when nothing is stored, when no entry matches the current login, or on any
		// exception. After savePassword("") it returns the empty string, which differs from that
		// null.
		try {
			String jsonStr = getEncryptedString(GESTURE_PASSWORDS, "");
			if (!TextUtils.isEmpty(jsonStr)) {
				GesturePasswords gesturePasswords = JsonParser.fromJson(jsonStr, GesturePasswords.class);
				List<GesturePasswords.GesturePasswordBean> passwordBeans = gesturePasswords.getPasswords();
				for (GesturePasswords.GesturePasswordBean passwordBean : passwordBeans) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(),passwordBean.getLoginId())) {
						return passwordBean.getPassword();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static final String GESTURE_REMAIN_ERROR_COUNT = "gesture_remainErrorCount";

	/**
	 * 保存手势密码剩余错误轮数
     */
	public void saveRemainErrorCount(int count) {
		// Same read, update-or-append and rewrite steps as savePassword, under its own key. The
		// input activities write 5 here after a result-OK return from request 102.
		try {
			String jsonStr = getEncryptedString(GESTURE_REMAIN_ERROR_COUNT, "");
			List<RemainErrorCountList.RemainErrorCountBean> countBeans;
			if (!TextUtils.isEmpty(jsonStr)) {
				RemainErrorCountList remainErrorCountList = JsonParser.fromJson(jsonStr, RemainErrorCountList.class);
				countBeans = remainErrorCountList.getRemainErrorCountList();
				boolean has = false;
				for (RemainErrorCountList.RemainErrorCountBean countBean : countBeans) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(),countBean.getLoginId())) {
						countBean.setCount(count);
						has = true;
						break;
					}
				}
				if (!has) {
					RemainErrorCountList.RemainErrorCountBean countBean = new RemainErrorCountList.RemainErrorCountBean();
					countBean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
					countBean.setCount(count);
					countBeans.add(countBean);
				}
			} else {
				RemainErrorCountList.RemainErrorCountBean countBean = new RemainErrorCountList.RemainErrorCountBean();
				countBean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
				countBean.setCount(count);
				countBeans = new ArrayList<>();
				countBeans.add(countBean);
			}

			RemainErrorCountList remainErrorCountList = new RemainErrorCountList();
			remainErrorCountList.setRemainErrorCountList(countBeans);
			String jsonString = JsonParser.toJson(remainErrorCountList);
			putEncryptedString(GESTURE_REMAIN_ERROR_COUNT, jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取手势密码剩余错误轮数
     */
	public int getRemainErrorCount() {
		// Returns 0 when nothing is stored for this login or on any exception. The input screen
		// treats 0 the same as 5 when choosing its welcome prompt.
		try {
			String jsonStr = getEncryptedString(GESTURE_REMAIN_ERROR_COUNT, "");
			if (!TextUtils.isEmpty(jsonStr)) {
				RemainErrorCountList remainErrorCountList = JsonParser.fromJson(jsonStr, RemainErrorCountList.class);
				List<RemainErrorCountList.RemainErrorCountBean> countBeans = remainErrorCountList.getRemainErrorCountList();
				for (RemainErrorCountList.RemainErrorCountBean countBean : countBeans) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(),countBean.getLoginId())) {
						return countBean.getCount();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	private static final String GESTURE_IS_GUIDED = "gesture_isGuidedList";

	/**
	 * 保存是否经过引导页
     */
	public void saveGuided(boolean isGuided) {
		// Same read, update-or-append and rewrite steps as savePassword, under its own key.
		// BaseGesturePwdDrawActivity.process writes true here.
		try {
			String jsonStr = getEncryptedString(GESTURE_IS_GUIDED, "");
			List<GestureIsGuided.GestureIsGuidedBean> guidedBeans;
			if (!TextUtils.isEmpty(jsonStr)) {
				GestureIsGuided gestureIsGuided = JsonParser.fromJson(jsonStr, GestureIsGuided.class);
				guidedBeans = gestureIsGuided.getGuidedList();
				boolean has = false;
				for (GestureIsGuided.GestureIsGuidedBean guidedBean : guidedBeans) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(),guidedBean.getLoginId())) {
						guidedBean.setGuided(isGuided);
						has = true;
						break;
					}
				}
				if (!has) {
					GestureIsGuided.GestureIsGuidedBean guidedBean = new GestureIsGuided.GestureIsGuidedBean();
					guidedBean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
					guidedBean.setGuided(isGuided);
					guidedBeans.add(guidedBean);
				}
			} else {
				GestureIsGuided.GestureIsGuidedBean guidedBean = new GestureIsGuided.GestureIsGuidedBean();
				guidedBean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
				guidedBean.setGuided(isGuided);
				guidedBeans = new ArrayList<>();
				guidedBeans.add(guidedBean);
			}

			GestureIsGuided gestureIsGuided = new GestureIsGuided();
			gestureIsGuided.setGuidedList(guidedBeans);
			String jsonString = JsonParser.toJson(gestureIsGuided);
			putEncryptedString(GESTURE_IS_GUIDED, jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否经过引导页
     */
	public boolean isGuided() {
		// Falls back to false when there is no matching entry or on any exception, so a login
		// never marked reads as not guided.
		try {
			String jsonStr = getEncryptedString(GESTURE_IS_GUIDED, "");
			if (!TextUtils.isEmpty(jsonStr)) {
				GestureIsGuided gestureIsGuided = JsonParser.fromJson(jsonStr, GestureIsGuided.class);
				List<GestureIsGuided.GestureIsGuidedBean> guidedBeans = gestureIsGuided.getGuidedList();
				for (GestureIsGuided.GestureIsGuidedBean guidedBean : guidedBeans) {
					if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(),guidedBean.getLoginId())) {
						return guidedBean.isGuided();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}

/*
 * Stores the logged-in user's data in the "wlt_user_info" SharedPreferences and mirrors it in one
 * static UserBean. Account text fields are stored encrypted with AesUtils and the key from
 * WltNative, while the login flag, login type and rate are stored plain. getInstance must run
 * before any instance method, because it lazily opens the shared preferences these methods use.
 * Each write commits right away and also updates the cached bean, so a bean returned earlier sees
 * later changes.
 */
package com.pingan.wanlitong.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.common.tools.AesUtils;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.manager.WltNative;

public class UserInfoCommon {
    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_LOGINID = "loginId";
    private static final String KEY_MEMBER_ID = "memberId";
    private static final String KEY_USER_MOBILE = "userMobile";
    private static final String KEY_USER_EMAIL = "userEmail";
    private static final String KEY_SCORE = "score";
    private static final String KEY_USER_TRAVEL_POINTS = "userTravelPoints";
    private static final String KEY_USER_EXPIRE_POINTS = "userExpirePoints";
    private static final String KEY_USER_FROZEN_POINTS = "userFrozenPoints";
    private static final String KEY_USER_USE_MONTH_POINTS = "userUseMonthPoints";
    private static final String KEY_USER_ADD_MONTH_POINTS = "userAddMonthPoints";
    private static final String KEY_EXCHANGE_RATE = "exchange_rate";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_MKEY = "mKey";
    private static final String KEY_LOGIN_TYPE = "loginType";
    public static final String SH_USER_INFO = "wlt_user_info";
    private static UserInfoCommon instance;
    /**
     * Shared preferences opened once from the application context and kept for the life of the
     * process.
     */
    private static SharedPreferences spf;

    public static UserInfoCommon getInstance() {
        if (instance == null) {
            instance = new UserInfoCommon();
        }
        if (spf == null) {
            spf = MyApplication.getInstance().getSharedPreferences(SH_USER_INFO, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public boolean isLogined() {
        return spf.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setIsLogin(boolean b) {
        spf.edit().putBoolean(KEY_IS_LOGIN, b).commit();
    }

    public int getLoginType() {
        return spf.getInt(KEY_LOGIN_TYPE, 0);
    }

    public void setLoginType(int loginType) {
        spf.edit().putInt(KEY_LOGIN_TYPE, loginType).commit();
    }

    /**
     * Falls back to 500 when no rate has been saved.
     */
    public float getRate() {
        return spf.getFloat(KEY_EXCHANGE_RATE, 500);
    }

    public void setRate(float rate) {
        spf.edit().putFloat(KEY_EXCHANGE_RATE, rate).commit();
    }

    /**
     * Persists the score and updates the cached bean, so getUserInfo later reads the same value
     * back from storage.
     */
    public void setUserScore(String score) {
        saveEncryptString(KEY_SCORE, score);
        userBean.setAvailPoints(score);
    }

    /**
     * Only the in-memory bean changes here, and getUserInfo does not overwrite this field, so the
     * value lasts until the process ends.
     */
    public void setUserYqbScroe(String yqbPoints) {
        userBean.setYqbPoints(yqbPoints);
    }

    public void setUserWltScore(String wltScore) {
        userBean.setWltScore(wltScore);
    }

    public void setUserMobile(String userMobile) {
        saveEncryptString(KEY_USER_MOBILE, userMobile);
        userBean.setUserMobile(userMobile);
    }

    /**
     * Single cached bean; getUserInfo, saveUserInfo and clearUserInfo all mutate this instance
     * rather than replacing it.
     */
    private static UserBean userBean = new UserBean();

    /**
     * Reloads every stored field into the cached bean on each call. Unset text fields read back as
     * empty strings, and point fields read back as "0".
     */
    public UserBean getUserInfo() {
        if (userBean == null) {
            userBean = new UserBean();
        }
        userBean.loginId = getEncryptString(KEY_LOGINID, "");
        userBean.userMobile = getEncryptString(KEY_USER_MOBILE, "");
        userBean.memberId = getEncryptString(KEY_MEMBER_ID, "");
        userBean.userEmail = getEncryptString(KEY_USER_EMAIL, "");
        userBean.setAvailPoints(getEncryptString(KEY_SCORE, "0"));
        userBean.setUserExpirePoints(getEncryptString(KEY_USER_EXPIRE_POINTS, "0"));
        userBean.setUserFrozenPoints(getEncryptString(KEY_USER_FROZEN_POINTS, "0"));
        userBean.setUserTravelPoints(getEncryptString(KEY_USER_TRAVEL_POINTS, "0"));
        userBean.setUserUseMonthPoints(getEncryptString(KEY_USER_USE_MONTH_POINTS, "0"));
        userBean.setUserAddMonthPoints(getEncryptString(KEY_USER_ADD_MONTH_POINTS, "0"));
        userBean.token = getEncryptString(KEY_TOKEN, "");
        userBean.mKey = getEncryptString(KEY_MKEY, "");
        return userBean;
    }

    /**
     * A null bean is ignored. Otherwise each field is encrypted and saved, then copied into the
     * cached bean.
     */
    public void saveUserInfo(UserBean ub) {
        if (ub == null) {
            return;
        }
        saveEncryptString(KEY_LOGINID, ub.loginId);
        saveEncryptString(KEY_MEMBER_ID, ub.memberId);
        saveEncryptString(KEY_USER_MOBILE, ub.userMobile);
        saveEncryptString(KEY_USER_EMAIL, ub.userEmail);
        saveEncryptString(KEY_SCORE, ub.getAvailPoints());
        saveEncryptString(KEY_USER_EXPIRE_POINTS, ub.getUserExpirePoints());
        saveEncryptString(KEY_USER_FROZEN_POINTS, ub.getUserFrozenPoints());
        saveEncryptString(KEY_USER_USE_MONTH_POINTS, ub.getUserUseMonthPoints());
        saveEncryptString(KEY_USER_TRAVEL_POINTS, ub.getUserTravelPoints());
        saveEncryptString(KEY_USER_ADD_MONTH_POINTS, ub.getUserAddMonthPoints());
        saveEncryptString(KEY_TOKEN, ub.token);
        saveEncryptString(KEY_MKEY, ub.mKey);
        userBean.copyFrom(ub);
    }

    /**
     * Overwrites each stored account field and resets the cached bean, with points set to "0".
     * Login type and rate are left untouched.
     */
    public void clearUserInfo() {
        setIsLogin(false);
        saveEncryptString(KEY_LOGINID, "");
        saveEncryptString(KEY_USER_MOBILE, "");
        saveEncryptString(KEY_MEMBER_ID, "");
        saveEncryptString(KEY_USER_EMAIL, "");
        saveEncryptString(KEY_SCORE, "");
        saveEncryptString(KEY_USER_EXPIRE_POINTS, "");
        saveEncryptString(KEY_USER_FROZEN_POINTS, "");
        saveEncryptString(KEY_USER_USE_MONTH_POINTS, "");
        saveEncryptString(KEY_USER_TRAVEL_POINTS, "");
        saveEncryptString(KEY_USER_ADD_MONTH_POINTS, "");
        saveEncryptString(KEY_TOKEN, "");
        saveEncryptString(KEY_MKEY, "");

        userBean.loginId = "";
        userBean.userMobile = "";
        userBean.memberId = "";
        userBean.userEmail = "";
        userBean.setAvailPoints("0");
        userBean.setUserExpirePoints("0");
        userBean.setUserFrozenPoints("0");
        userBean.setUserTravelPoints("0");
        userBean.setUserUseMonthPoints("0");
        userBean.setUserAddMonthPoints("0");
        userBean.token = "";
        userBean.mKey = "";
    }

    /**
     * 取出SharedPreferences保存的String值，遇到异常直接返回默认值
     */
    private String getEncryptString(String key, String defaultValue) {
        try {
            String encryptValue = spf.getString(key, defaultValue);
            // A value equal to the default was never encrypted, so it is returned as is. For
            // example, an unsaved score key yields "0" directly. Any decryption error also gives
            // the default.
            return (encryptValue == null || encryptValue.equals(defaultValue)) ? encryptValue : AesUtils.decrypt(
                    encryptValue, WltNative.getWltCacheAesKey());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 保存SharedPreferences，遇到异常则移除该项
     */
    private void saveEncryptString(String key, String value) {
        try {
            String encryptValue = AesUtils.encrypt(value, WltNative.getWltCacheAesKey());
            spf.edit().putString(key, encryptValue).commit();
        } catch (Exception e) {
            // If encryption fails, the key is removed, so the next read returns its default
            // instead of a stale value.
            spf.edit().remove(key).commit();
        }
    }
}

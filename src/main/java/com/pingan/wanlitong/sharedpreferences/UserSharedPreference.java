/*
 * Remembers the last login name for each of two login methods, which method was used most
 * recently, and a "user added" flag for each login id. Login names and the last login type share
 * one private preferences file, "remerberUser"; the flags live in a second file, "userAdded". Each
 * save of a login name also writes its login type, so getLastUserLoginType reports whichever save
 * ran last. Getters come in two forms: Activity overloads, which return defaults when the Activity
 * is null, and no-argument overloads that read the same file through MyApplication.getInstance().
 */
package com.pingan.wanlitong.sharedpreferences;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pingan.wanlitong.common.MyApplication;

public class UserSharedPreference {

    /**
     * 旧接口登录
     */
    public static final int LOGIN_TYPE_WLT = 0;
    /**
     * 中间件登录
     */
    public static final int LOGIN_TYPE_YZT = 1;

    /**
     * These are on-device file and key names; changing one leaves previously saved logins and
     * flags unread.
     */
    final String SHARED_NAME = "remerberUser";
    final String SHARED_NAME_WLT = "lastLoginName";
    final String SHARED_NAME_YZT = "lastLoginNameYZT";
    final String SHARED_LAST_LOGIN_TYPE = "lastLoginMethod";
    final String SHARED_USERADD_KEY = "userAdded";
    final String SHARED_USERADD_FLAG = "userAddedFlag";

    /**
     * The private constructor means the holder's INSTANCE is the only instance.
     */
    private UserSharedPreference() {

    }

    public static UserSharedPreference getInstance() {
        return UserSharedHolder.INSTANCE;
    }

    /**
     * 记录最新的登录用户，登录方式：旧接口登录
     *
     */
    public void saveWLTLastLoginUserName(Activity ac, String loginName) {
        if (ac != null) {
            SharedPreferences sharedPreferences = ac.getSharedPreferences(SHARED_NAME, Activity.MODE_PRIVATE);
            // The name and the login type go through one editor and one commit, so both are
            // written together.
            sharedPreferences.edit().putString(SHARED_NAME_WLT, loginName).putInt(SHARED_LAST_LOGIN_TYPE, LOGIN_TYPE_WLT).commit();
        }
    }

    /**
     * 记录最新的登录用户，登录方式：中间件登录
     *
     * @param ac
     * @param loginName
     */
    public void saveYZTLastLoginUserName(Activity ac, String loginName) {
        if (ac != null) {
            SharedPreferences sharedPreferences = ac.getSharedPreferences(SHARED_NAME, Activity.MODE_PRIVATE);
            // Overwrites SHARED_LAST_LOGIN_TYPE, so after this call getLastUserLoginType returns
            // LOGIN_TYPE_YZT even if a WLT name is also stored.
            sharedPreferences.edit().putString(SHARED_NAME_YZT, loginName).putInt(SHARED_LAST_LOGIN_TYPE, LOGIN_TYPE_YZT).commit();
        }
    }

    /**
     * 获取最新的登录用户
     */
    public String getYZTLastLoginUser(Activity ac) {
        String user = "";
        if (ac != null) {
            SharedPreferences sharedPreferences = ac.getSharedPreferences(SHARED_NAME, Activity.MODE_PRIVATE);
            user = sharedPreferences.getString(SHARED_NAME_YZT, "");
            // trim strips surrounding whitespace, for example a stored " abc " comes back as
            // "abc".
            return user.trim();
        }
        // A null Activity yields "", the same result as when nothing was saved.
        return "";
    }

    /**
     * 获取最新的登录用户
     */
    public String getYZTLastLoginuser() {
        // Reads through the application instance instead of an Activity, so callers with no
        // Activity can read the same file and key as the overload above.
        MyApplication application = MyApplication.getInstance();
        SharedPreferences sharePreferences = application.getSharedPreferences(SHARED_NAME, Activity.MODE_PRIVATE);
        return sharePreferences.getString(SHARED_NAME_YZT, "").trim();
    }

    /**
     * 获取最新的登录用户
     */
    public String getWLTLastLoginUser(Activity ac) {
        String user = "";
        if (ac != null) {
            SharedPreferences sharedPreferences = ac.getSharedPreferences(SHARED_NAME, Activity.MODE_PRIVATE);
            user = sharedPreferences.getString(SHARED_NAME_WLT, "");
            return user.trim();
        }
        // user is still "" here, because a non-null Activity returns from inside the if.
        return user;
    }

    /**
     * 获取最新的登录用户
     */
    public String getWLTLastLoginUser() {
        MyApplication application = MyApplication.getInstance();
        SharedPreferences sharePreferences = application.getSharedPreferences(SHARED_NAME, Activity.MODE_PRIVATE);
        return sharePreferences.getString(SHARED_NAME_WLT, "").trim();
    }

    /**
     * 获取最近一次登录的登录方式：{@link #LOGIN_TYPE_WLT}旧登录接口；{@link #LOGIN_TYPE_YZT}中间件登录接口
     */
    public int getLastUserLoginType(Activity ac) {
        if (ac != null) {
            SharedPreferences sharedPreferences = ac.getSharedPreferences(SHARED_NAME,
                    Activity.MODE_PRIVATE);
            // Defaults to LOGIN_TYPE_WLT when no login has been saved, so a fresh install reports
            // the old-interface type.
            return sharedPreferences.getInt(SHARED_LAST_LOGIN_TYPE, LOGIN_TYPE_WLT);
        }
        return LOGIN_TYPE_WLT;
    }

    /**
     * 获取最近一次登录的登录方式：{@link #LOGIN_TYPE_WLT}旧登录接口；{@link #LOGIN_TYPE_YZT}中间件登录接口
     */
    public int getLastUserLoginType() {
        MyApplication application = MyApplication.getInstance();
        SharedPreferences sharePreferences = application.getSharedPreferences(SHARED_NAME, Activity.MODE_PRIVATE);
        return sharePreferences.getInt(SHARED_LAST_LOGIN_TYPE, LOGIN_TYPE_WLT);
    }

    /**
     * 按loginId保存用户已添加的标记到shared
     */
    public void saveUserAddFlag(Activity ac, String loginId){
        if (ac!=null){
            SharedPreferences sharedPreferences = ac.getSharedPreferences(SHARED_USERADD_KEY, Activity.MODE_PRIVATE);
            // The key is "userAddedFlag_" + loginId, for example loginId "42" gives
            // "userAddedFlag_42", and a null loginId gives "userAddedFlag_null". Only true is ever
            // written, and no method here clears a flag.
            sharedPreferences.edit().putBoolean(SHARED_USERADD_FLAG + "_" + loginId, true).commit() ;
        }
    }
    /**
     * 根据loginId提取对应的标记值，没有值返回false
     */
    @SuppressWarnings("static-access")
    public boolean getUserAddFlag(Activity ac,String loginId){
        boolean flag = false;
        if (ac!=null){
            SharedPreferences sharedPreferences = ac.getSharedPreferences(SHARED_USERADD_KEY, Activity.MODE_PRIVATE);
            // Returns false for an id that was never saved and when the Activity is null.
            flag = sharedPreferences.getBoolean(SHARED_USERADD_FLAG+"_"+loginId, false);
        }
        return flag;
    }

    private static class UserSharedHolder {
        /**
         * Created when UserSharedHolder is first loaded, on the first call to getInstance.
         */
        public static UserSharedPreference INSTANCE = new UserSharedPreference();
    }
}

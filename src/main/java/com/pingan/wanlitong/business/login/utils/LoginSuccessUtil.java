/*
 * Records a successful login and reports it. The save methods store the session ID in the user
 * bean, remember the login name for its login type, save the user and mark the session as logged
 * in. The talking-data methods log one analytics event per login type. toastMessage chooses
 * between a first-login points toast and a plain success toast.
 */
package com.pingan.wanlitong.business.login.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.sharedpreferences.UserSharedPreference;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginSuccessUtil {
    public static final int TYPE_WLT_LOGIN = 0;
    public static final int TYPE_YZT_LOGIN = 1;
    /**
     * Any type other than YZT is stored as login method 0 by saveLastLoginName.
     */
    public static final int TYPE_OTP_LOGIN = 3;

    public static void saveYZTUserInfo(String sessionId, UserBean response, String loginName, Activity activity) {
        saveUserInfo(TYPE_YZT_LOGIN, sessionId, response, loginName, activity);
    }

    public static void saveWLTUserInfo(String sessionId, UserBean response, String loginName, Activity activity) {
        saveUserInfo(TYPE_WLT_LOGIN, sessionId, response, loginName, activity);
    }

    public static void toastMessage(Activity activity, String points, String firstLoginFlag, String msg) {
        int pointInt = 0;
        try {
            // Null or non-numeric points leave pointInt at 0, which selects the plain toast.
            pointInt = Integer.parseInt(points);
        } catch (NullPointerException | NumberFormatException e) {
            // not a number: no points shown
        }
        // Example: flag "1" with points "200" shows the long first-login toast with 200. Flag "1"
        // with points "0" or "abc" falls to the short toast, which uses msg unless it is null or
        // empty.
        if (TextUtils.equals("1", firstLoginFlag) && !TextUtils.equals("0", points) && pointInt > 0) {
            Toast.makeText(
                    activity,
                    String.format(
                            activity.getString(R.string.wlt_login_first_login_success),
                            pointInt), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity,
                    TextUtils.isEmpty(msg) ? activity.getString(R.string.wlt_login_success)
                            : msg, Toast.LENGTH_SHORT).show();

        }
    }

    public static void yztTalkingData(Activity activity, String memberId) {
        talkingData(TYPE_YZT_LOGIN, activity, memberId);
    }

    public static void wltTalkingData(Activity activity, String memberId) {
        talkingData(TYPE_WLT_LOGIN, activity, memberId);
    }

    public static void otpTalkingData(Activity activity, String memberId) {
        talkingData(TYPE_OTP_LOGIN, activity, memberId);
    }


    private static void talkingData(int type, Activity activity, String memberId) {
        // memberId is stored as given, even when null; a type matching none of the three codes
        // logs nothing.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        if (type == TYPE_YZT_LOGIN) {
            TCAgent.onEvent(activity, "40101", "一账通_登录", map);
        } else if (type == TYPE_WLT_LOGIN) {
            TCAgent.onEvent(activity, "40102", "万里通_登录", map);
        } else if (type == TYPE_OTP_LOGIN) {
            TCAgent.onEvent(activity, "40103", "万里通_短信登录", map);
        }
    }

    private static void saveUserInfo(int type, String sessionId, UserBean response, String loginName, Activity activity) {
        // Set before saving so the stored user carries the session ID.
        response.mKey = sessionId;
        saveLastLoginName(type, loginName, activity);
        UserInfoCommon.getInstance().saveUserInfo(response);

        // Marked as logged in only after the user info has been saved.
        UserInfoCommon.getInstance().setIsLogin(true);
    }

    public static void saveLastLoginName(int type, String loginName, Activity activity) {
        if (type == TYPE_YZT_LOGIN) {
            // Updates both the static lastLoginMethod and the user's login type, and sends the
            // name to the per-type store.
            Constants.lastLoginMethod = 1;
            UserInfoCommon.getInstance().setLoginType(1);
            UserSharedPreference.getInstance().saveYZTLastLoginUserName(activity, loginName);
        } else {
            Constants.lastLoginMethod = 0;
            UserInfoCommon.getInstance().setLoginType(0);
            UserSharedPreference.getInstance().saveWLTLastLoginUserName(activity, loginName);
        }
    }

}

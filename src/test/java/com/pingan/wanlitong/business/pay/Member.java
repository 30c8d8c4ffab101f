package com.pingan.wanlitong.business.pay;

import android.app.Activity;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.robolectric.Robolectric;

/** The logged-in member of the pay and partner tests (M100, 13800000000, token T1) and a screen to start from. */
public final class Member {

    private Member() {
    }

    public static Activity logIn() {
        UserBean user = new UserBean();
        user.memberId = "M100";
        user.loginId = "13800000000";
        user.token = "T1";
        UserInfoCommon.getInstance().saveUserInfo(user);
        UserInfoCommon.getInstance().setIsLogin(true);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}

package com.pingan.wanlitong.business.message;

import android.app.Activity;
import android.content.Intent;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.robolectric.Robolectric;

/** For the jobs of messages, settings and web pages: a logged-in member, and the intent that a keyword yields. */
public final class Member {

    private Member() {
    }

    public static void logIn() {
        UserBean user = new UserBean();
        user.loginId = "13800000000";
        user.token = "T1";
        UserInfoCommon.getInstance().saveUserInfo(user);
        UserInfoCommon.getInstance().setIsLogin(true);
    }

    public static Intent keyword(String keyword) {
        return RequestParamsBuilder.buildKeywordIntent(Robolectric.buildActivity(Activity.class).setup().get(), keyword);
    }
}

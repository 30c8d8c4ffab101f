package com.pingan.wanlitong.business.pay;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.robolectric.Robolectric;

import standin.Screens;

/**
 * For the pay and partner tests: the logged-in member (M100, 13800000000, token T1) with a screen to start from,
 * and the screen a page opens once the server stand-in has answered.
 */
public final class PayFlow {

    private PayFlow() {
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

    public static Intent next(Activity page) throws InterruptedException {
        Intent next = Screens.awaitStarted(page);
        assertNotNull(next);
        return next;
    }
}

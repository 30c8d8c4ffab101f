package com.pingan.wanlitong.business.login.yzt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user who is already logged in leaves the partner login page as it resumes. */
@RunWith(RobolectricTestRunner.class)
public class YZTLoginActivityTest {

    @Test
    public void aLoggedInUserLeavesThePage() throws Exception {
        UserBean user = new UserBean();
        user.loginId = "13800000000";
        user.token = "T1";
        UserInfoCommon.getInstance().saveUserInfo(user);
        UserInfoCommon.getInstance().setIsLogin(true);
        assertTrue(Robolectric.buildActivity(YZTLoginActivity.class).setup().get().isFinishing());
        // The page asked for a captcha as it was created; its answer is handled here, not in a later test.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package com.pingan.wanlitong.business.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.gesture.password.activity.InputGesturePwdForAppEnterActivity;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A relaunch of a logged-in member who set a gesture password keeps the login and asks for the gesture first. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRelaunchTest {

    /** AppPrefs keeps the preferences of the first application it saw, past this test: the tests after it start anew, logged out. */
    @After
    public void putBackTheFirstStart() {
        AppPrefs.getInstance().setFirstTime(true);
        UserInfoCommon.getInstance().setIsLogin(false);
    }

    @Test
    public void relaunchKeepsTheMemberAndAsksForTheGesture() throws Exception {
        Robolectric.buildActivity(WelcomeActivityNew.class).setup(); // the first start saves the app's version
        standin.Members.logIn();
        UserBean member = UserInfoCommon.getInstance().getUserInfo();
        member.mKey = "MTIzNDU2Nzg5MDEyMzQ1Ng==";
        UserInfoCommon.getInstance().saveUserInfo(member);
        GesturePwdCache.getInstance().savePassword("14789");

        WelcomeActivityNew welcome = Robolectric.buildActivity(WelcomeActivityNew.class).setup().get();
        Thread.sleep(300); // BackgroundTaskRunnable posts from its own thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(UserInfoCommon.getInstance().isLogined());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(InputGesturePwdForAppEnterActivity.class.getName())) {
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull("the gesture check did not open", next);
        assertEquals(11, next.getIntExtra("target", 0));
    }
}

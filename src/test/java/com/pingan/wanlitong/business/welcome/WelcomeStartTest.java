package com.pingan.wanlitong.business.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.MyApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the app from the manifest (its legality check refuses, the toast shows, start-up goes
 * on), the launcher on a first start shows its buttons, login opens the login screen, the tourist
 * button leads to home with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {

    @Test
    public void firstStartShowsWelcomeAndTouristReachesHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("合法性校验失败！", ShadowToast.getTextOfLatestToast());

        WelcomeActivityNew welcome = Robolectric.buildActivity(WelcomeActivityNew.class).setup().get();
        Thread.sleep(300); // BackgroundTaskRunnable posts from its own thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, welcome.topLayout.getVisibility());

        welcome.findViewById(R.id.btn_welcome_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        welcome.findViewById(R.id.btn_welcome_tourist).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tpi_indicator)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
    }
}

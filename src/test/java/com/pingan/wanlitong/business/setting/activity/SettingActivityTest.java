/*
 * Tests two entries of SettingActivity. The upgrade check polls up to 100 times, 50 ms apart, for
 * a toast equal to the latest_version string, which follows the server's reply. For a visitor,
 * account security starts LoginActivity carrying the security center intent as targetIntent. After
 * logIn, the same click opens the center directly. The Server is started once for the whole class.
 */
package com.pingan.wanlitong.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.message.Member;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityCenterHomeActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings job: "check for a new version" asks the server, which answers that this version is the latest. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for all tests of the class rather than before each one.
        standin.Server.start();
    }

    @Test
    public void upgradeCheckSaysTheVersionIsTheLatest() throws Exception {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // performClick returns true only when a click listener is set on the row.
        assertTrue(page.findViewById(R.id.llyt_upgrade).performClick());
        String latest = page.getString(R.string.latest_version);
        // About five seconds in all, idling the looper each time so the reply's toast is posted.
        for (int i = 0; i < 100 && !latest.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountSecurityOpensDirectlyOnlyForAMember() {
        // Forces a visitor so the click takes the login path.
        UserInfoCommon.getInstance().setIsLogin(false);
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(page.findViewById(R.id.llyt_account_security).performClick());
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen carries the intended screen so it can open it after login.
        Intent target = login.getParcelableExtra("targetIntent");
        assertEquals(SecurityCenterHomeActivity.class.getName(), target.getComponent().getClassName());

        // Same page, now with a member logged in: the next click starts the center without going
        // through login.
        standin.Members.logIn();
        assertTrue(page.findViewById(R.id.llyt_account_security).performClick());
        assertEquals(SecurityCenterHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

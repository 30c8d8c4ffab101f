/*
 * Runs the find-name-by-mobile screen. submit types the bound mobile and image code, taps
 * obtain-code, waits for the sent-code notice, then types the given SMS code and submits. The
 * tests check the returned login name or the refusal dialog.
 */
package com.pingan.wanlitong.business.login.findname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.prefs.LoginRememberStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** Find user name by the bound mobile and its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindNameByPhoneActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
    }

    private static FindNameByPhoneActivity submit(String otpCode) throws Exception {
        FindNameByPhoneActivity activity = Robolectric.buildActivity(FindNameByPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_wlt_login_code)).setText("2468");
        activity.findViewById(R.id.btn_obtaincode).performClick();
        // Up to 200 polls, 25 ms apart, running main-looper tasks until the sent-code text shows.
        for (int i = 0; i < 200 && !activity.findViewById(R.id.tv_wlt_login_validate_txt).isShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails early if the SMS step never finished, so the failure is not blamed on the SMS code
        // check.
        assertTrue("the SMS code was not sent", activity.findViewById(R.id.tv_wlt_login_validate_txt).isShown());
        ((EditText) activity.findViewById(R.id.et_code)).setText(otpCode);
        activity.findViewById(R.id.btn_find_name_submit).performClick();
        return activity;
    }

    @Test
    public void theBoundMobileFindsTheName() throws Exception {
        FindNameByPhoneActivity activity = submit("111111");
        // Waits until the screen finishes before its result is read.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The found name comes back in the result's loginName extra and is also stored as the last
        // login name.
        assertEquals("wltmember", shadowOf(activity).getResultIntent().getStringExtra("loginName"));
        assertEquals("wltmember", LoginRememberStore.getInstance().getLastLoginName());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        FindNameByPhoneActivity activity = submit("123456");
        assertTrue(Screens.dialogShows("短信验证码错误"));
        // The screen stays open after the refusal.
        assertFalse(activity.isFinishing());
    }
}

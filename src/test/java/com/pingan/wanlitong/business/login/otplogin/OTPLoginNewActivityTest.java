/*
 * Logs in by SMS through OTPLoginNewActivity against the running Server. logIn fills the mobile
 * and image code, asks for the SMS code, waits for that request, then submits the given code. The
 * success test waits for the screen to finish with RESULT_OK and a logged-in member, while the
 * refusal test expects the error dialog and a screen left open.
 */
package com.pingan.wanlitong.business.login.otplogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** SMS login: the mobile's SMS code logs its member in. */
@RunWith(RobolectricTestRunner.class)
public class OTPLoginNewActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
    }

    private static OTPLoginNewActivity logIn(String otpCode) throws Exception {
        OTPLoginNewActivity activity = Robolectric.buildActivity(OTPLoginNewActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etwd_login_otp_mobile)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_wlt_login_code)).setText("2468");
        activity.findViewById(R.id.btn_obtaincode).performClick();
        // The test takes the obtain-code button no longer being clickable as the sign that the
        // code request was handled. It idles the main looper for up to about 5 s (200 × 25 ms) so
        // that answer reaches the UI before the code is typed.
        for (int i = 0; i < 200 && activity.findViewById(R.id.btn_obtaincode).isClickable(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(R.id.et_code)).setText(otpCode);
        activity.findViewById(R.id.btn_login_otp_nex).performClick();
        return activity;
    }

    @Test
    public void theSmsCodeLogsTheMobilesMemberIn() throws Exception {
        OTPLoginNewActivity activity = logIn("111111");
        // The login answer also arrives asynchronously, so the looper is idled again until the
        // screen finishes or about 5 s pass.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserInfoCommon.getInstance().isLogined());
        // The mobile 13800000000 logs in as wltmember, so that is the login id stored after the
        // SMS login.
        assertEquals("wltmember", UserInfoCommon.getInstance().getUserInfo().loginId);
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        OTPLoginNewActivity activity = logIn("123456");
        assertTrue(Screens.dialogShows("短信验证码错误"));
        assertFalse(activity.isFinishing());
    }
}

/*
 * Walks through registration screen by screen. firstStep fills the first screen and taps next,
 * Screens.awaitStarted returns the intent that screen starts, and each later screen is built from
 * that intent. After each typing step the main looper runs for 200 ms before a tap. The tests use
 * image code 2468 and SMS code 111111 where a step should succeed, and 1357 and 222222 where it
 * should be refused.
 */
package com.pingan.wanlitong.business.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.view.LoginEditText;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** Registration through LoginService2: mobile, image code and SMS code, then name and password; a registered mobile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
    }

    /**
     * Every field on these screens is a LoginEditText, so text goes in through setInputString.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((LoginEditText) activity.findViewById(id)).setInputString(text);
    }

    /** The first step with the mobile, the image code and the SMS code typed, the SMS sent and next tapped. */
    private static RegisterActivity firstStep(String mobile, String smsCode) throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.let_register_phoneNumber, mobile);
        type(activity, R.id.let_register_VCode, "2468");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This tap sends the SMS. Its reply is not awaited before the SMS code is typed.
        activity.findViewById(R.id.tv_register_optInfo).performClick();
        type(activity, R.id.let_register_SMSCode, smsCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.findViewById(R.id.btn_register_next).performClick();
        return activity;
    }

    @Test
    public void aNewMobileRegistersWithNameAndPasswordAndIsLoggedIn() throws Exception {
        // A new mobile leads to the name and password step. The assertNotNull below catches the
        // case where no screen started.
        Intent next = Screens.awaitStarted(firstStep("13900000001", "111111"));
        assertNotNull("the name and password step did not open", next);
        assertEquals(RegisterSetNamePasswordActivity.class.getName(), next.getComponent().getClassName());
        RegisterSetNamePasswordActivity setName = Robolectric.buildActivity(RegisterSetNamePasswordActivity.class, next).setup().get();
        type(setName, R.id.let_register_setUserName, "newmember1");
        type(setName, R.id.let_register_setPassword, "wq8s3k7d");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        setName.findViewById(R.id.btn_register_submit).performClick();
        Intent success = Screens.awaitStarted(setName);
        assertNotNull("registration did not end", success);
        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        // The success screen shows the chosen name somewhere in its view tree.
        assertTrue(Screens.shows(done.getWindow().getDecorView(), "newmember1"));
        assertEquals("token-newmember1", UserInfoCommon.getInstance().getUserInfo().token);
        assertEquals("13900000001", UserInfoCommon.getInstance().getUserInfo().userMobile);
        // A fresh login with the chosen name and password shows that the server kept the password.
        assertTrue("the password set did not log in", standin.Members.logsIn("newmember1", "wq8s3k7d"));
        // The server kept the member: the same mobile now reaches the already-registered screen.
        next = Screens.awaitStarted(firstStep("13900000001", "111111"));
        // Repeats the first step with the same mobile, which now routes to the registered-mobile
        // screen.
        assertEquals(RegisterPhoneNumberRegisteredActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A wrong image code: no SMS code goes out, the screen says so and clears the code for another try. */
    @Test
    public void aWrongImageCodeIsRefused() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.let_register_phoneNumber, "13900000003");
        type(activity, R.id.let_register_VCode, "1357");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.findViewById(R.id.tv_register_optInfo).performClick();
        // Refused at the send-SMS tap itself, before any SMS code or next step.
        assertTrue(Screens.dialogShows("图形验证码验证未通过"));
        // The image code field is emptied for another try.
        assertEquals("", ((LoginEditText) activity.findViewById(R.id.let_register_VCode)).getInputString());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        RegisterActivity activity = firstStep("13900000002", "222222");
        assertTrue(Screens.dialogShows("短信验证码错误"));
        // No next screen starts after the refused code.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRegisteredMobileLogsInWithItsIdCard() throws Exception {
        Intent next = Screens.awaitStarted(firstStep("13800000000", "111111"));
        assertEquals(RegisterPhoneNumberRegisteredActivity.class.getName(), next.getComponent().getClassName());
        RegisterPhoneNumberRegisteredActivity registered = Robolectric.buildActivity(RegisterPhoneNumberRegisteredActivity.class, next).setup().get();
        // The registered screen shows the owner's name masked down to its first and last letters:
        // wltmember becomes w**r.
        assertTrue(Screens.shows(registered.getWindow().getDecorView(), "w**r"));
        type(registered, R.id.let_register_registered_certificates, "110101199001011234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        registered.findViewById(R.id.btn_register_registered_withCertificates_login).performClick();
        // Polls up to 200 times, 25 ms apart, until the screen finishes.
        for (int i = 0; i < 200 && !registered.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen finishes with goHome true in its result, and wltmember is then logged in.
        assertTrue(shadowOf(registered).getResultIntent().getBooleanExtra("goHome", false));
        assertEquals("token-wltmember", UserInfoCommon.getInstance().getUserInfo().token);
    }
}

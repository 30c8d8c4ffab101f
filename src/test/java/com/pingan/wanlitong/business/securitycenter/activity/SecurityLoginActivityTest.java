/*
 * Checks the password screen reached when a gesture password is forgotten, in two modes chosen by
 * the saved login type. With type 0 it takes a password alone. With type 1, the YZT member, it
 * also shows an image code loaded over https and hands the password to a page bridge for
 * encryption. Success is read as the activity finishing with RESULT_OK, and a refusal as a toast
 * with the activity left open. One test swaps the image-code route for a failing reply and
 * restores it in a finally block.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.activity.InputGesturePwdForToForeground;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Members;
import standin.Screens;
import standin.Server;

/** The password check that a forgotten gesture asks for: the member's own password passes, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class SecurityLoginActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
        Members.logIn();
        // The screen picks its mode from the login type, so this value has to be set before the
        // screen is built.
        com.pingan.wanlitong.common.UserInfoCommon.getInstance().setLoginType(0); // a password login, as the login keeps it
        com.pingan.wanlitong.prefs.LoginRememberStore.getInstance().saveLastLoginName("guardian"); // a member of this test's own
    }

    @After
    public void settle() throws InterruptedException {
        Screens.settle();
    }

    /** From the gesture unlock: 忘记手势密码 -> 重新登录 -> the security login. */
    private static SecurityLoginActivity openFromTheGestureUnlock() throws InterruptedException {
        // Building the gesture unlock screen follows the member's real route, rather than opening
        // the login directly.
        InputGesturePwdForToForeground gesture = Robolectric.buildActivity(InputGesturePwdForToForeground.class).setup().get();
        gesture.findViewById(R.id.tv_forget).performClick();
        // Idle so the dialog from the forget click is showing before its 重新登录 button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新登录").performClick();
        // awaitStarted returns the intent the gesture screen started; the same intent then builds
        // the login screen, so its extras carry over.
        Intent login = Screens.awaitStarted(gesture);
        assertEquals(SecurityLoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(SecurityLoginActivity.class, login).setup().get();
    }

    /**
     * Types the password and presses confirm without waiting; callers wait for a toast or for
     * finishing.
     */
    private static void confirm(SecurityLoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.et_user_pwd)).setText(password);
        activity.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLetsTheMemberIn() throws Exception {
        SecurityLoginActivity activity = openFromTheGestureUnlock();
        // abc99999 is not the password used by the second confirm, so the server refuses it.
        confirm(activity, "abc99999");
        Screens.await(() -> "用户名和密码不匹配哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名和密码不匹配哦", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the screen open for another try.
        assertFalse(activity.isFinishing());
        confirm(activity, "abc12345");
        assertTrue("the right password did not pass", Screens.await(activity::isFinishing));
        // On success the screen sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * A YZT member's check: the image code comes over https, RSAJSon.htm encrypts the password (the test plays the page and
     * hands the bridge its answer), a wrong image code is refused and the right one lets the member in.
     */
    @Test
    public void aYztMembersWrongImageCodeIsRefusedAndTheRightOnePasses() throws Exception {
        // Login type 1 selects the YZT mode, which reads its last login name from its own store.
        com.pingan.wanlitong.common.UserInfoCommon.getInstance().setLoginType(1);
        com.pingan.wanlitong.prefs.LoginRememberStore.getInstance().saveLastLoginNameYzt("yztmember");
        // Opened directly with the extra source=3 rather than through the gesture path.
        SecurityLoginActivity activity = Robolectric.buildActivity(SecurityLoginActivity.class, new Intent().putExtra("source", 3)).setup().get();
        // The code row is enabled only once the image code has loaded, so the wrong code is typed
        // after it shows.
        assertTrue("no image code over https", Screens.await(() -> activity.findViewById(R.id.ll_code).isEnabled()));
        // 0000 is refused with 验证码错误; 1234 further down passes, with the same password both times.
        yztConfirm(activity, "0000");
        assertTrue(Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        yztConfirm(activity, "1234");
        assertTrue("the right code did not pass", Screens.await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anImageCodeThatFailedToLoadIsAskedForAgain() throws Exception {
        com.pingan.wanlitong.common.UserInfoCommon.getInstance().setLoginType(1);
        // Server.route returns the route it replaced, kept in code so the finally block puts it
        // back even when an assertion fails; a 500 with an empty body makes the image load fail.
        Server.Route code = Server.route("/pinganone/pa/paic/common/vcode.do", request -> new Server.Reply(500, "text/plain", new byte[0]));
        SecurityLoginActivity activity;
        try {
            activity = Robolectric.buildActivity(SecurityLoginActivity.class, new Intent().putExtra("source", 3)).setup().get();
            // Any toast is taken as the screen reporting the failed load.
            assertTrue(Screens.await(() -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            Server.route("/pinganone/pa/paic/common/vcode.do", code);
        }
        // Clicked after the route is restored, so this second request for the code gets a normal
        // reply.
        activity.findViewById(R.id.ll_code).performClick();
        // The loading indicator going away marks the new request as done.
        assertTrue("no new image code", Screens.await(() -> activity.findViewById(R.id.imageCodeLoading).getVisibility() == android.view.View.GONE));
    }

    /**
     * Fills the image code and confirms with yzt12345, then calls the screen's inner MyObject
     * bridge directly, since the test makes the page's call itself.
     */
    private static void yztConfirm(SecurityLoginActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        confirm(activity, "yzt12345");
        // The page's part: PSAPassword encrypts the password and hands it to outPassword.
        activity.new MyObject(new android.webkit.WebView(activity), new android.os.Handler(Looper.getMainLooper()), "yzt12345").outPassword("8f3a5c");
    }
}

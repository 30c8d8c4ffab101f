/*
 * Drives the find-password flow through Robolectric against the Server started before each test.
 * resetByPhone walks the chain the app follows. The first screen's name and image code open the
 * mode screen. Its by-mobile option opens the reset screen, where an SMS code is requested and the
 * new password is typed twice. The two reset tests differ only in the SMS code they submit, while
 * aWrongImageCodeIsRefused stops at the first screen.
 */
package com.pingan.wanlitong.business.login.findpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.activity.LoginFindPwdModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** Find password: the name and image code give the reset modes, the mobile's SMS code resets the password. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The reset screen by mobile, as the mode screen opens it for the name typed on the first screen. */
    private static ResetPasswordActivity resetByPhone() throws Exception {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.et_wlt_login_name, "wltmember");
        type(find, R.id.et_wlt_login_code, "2468");
        find.findViewById(R.id.btn_submit).performClick();
        // awaitStarted returns the intent the first screen started once the server accepted the
        // name and the image code 2468. The mode screen is built from that intent so it gets
        // whatever the first screen put in it.
        Intent modes = Screens.awaitStarted(find);
        assertEquals(LoginFindPwdModeActivity.class.getName(), modes.getComponent().getClassName());
        LoginFindPwdModeActivity mode = Robolectric.buildActivity(LoginFindPwdModeActivity.class, modes).setup().get();
        assertTrue(mode.findViewById(R.id.llyt_login_findPwd_byPhone).isShown());
        mode.findViewById(R.id.llyt_login_findPwd_byPhone).performClick();
        // getNextStartedActivity hands back the intent the by-mobile click queued, and building
        // the reset screen from it keeps the mode screen's extras.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(mode).getNextStartedActivity()).setup().get();
        type(reset, R.id.et_wlt_login_phone, "13800000000");
        type(reset, R.id.et_wlt_login_code, "2468");
        reset.findViewById(R.id.btn_obtaincode).performClick();
        // Waits up to 200 rounds of 25 ms, about 5 s, idling the main looper each round so the
        // code request's answer is handled on the UI thread. The validate text showing is the sign
        // that the SMS code went out.
        for (int i = 0; i < 200 && !reset.findViewById(R.id.tv_wlt_login_validate_txt).isShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the SMS code was not sent", reset.findViewById(R.id.tv_wlt_login_validate_txt).isShown());
        type(reset, R.id.et_wlt_login_new_pwd, "wq8s3k7d");
        type(reset, R.id.et_wlt_login_new_pwd_confirm, "wq8s3k7d");
        return reset;
    }

    @Test
    public void theMobilesSmsCodeResetsThePassword() throws Exception {
        ResetPasswordActivity reset = resetByPhone();
        // 111111 is the SMS code that succeeds here; aWrongSmsCodeIsRefused submits 123456 and
        // expects the refusal dialog instead.
        type(reset, R.id.et_code, "111111");
        reset.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.dialogShows("重置密码成功，请重新登录"));
        // Logging in with the new password checks that the reset reached the member's account, not
        // only that the success dialog appeared.
        assertTrue("the new password did not log in", standin.Members.logsIn("wltmember", "wq8s3k7d"));
    }

    /** A wrong image code on the first screen: the server's refusal shows and no reset mode opens. */
    @Test
    public void aWrongImageCodeIsRefused() throws Exception {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.et_wlt_login_name, "wltmember");
        type(find, R.id.et_wlt_login_code, "1357");
        find.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.dialogShows("图形验证码错误"));
        // getNextStartedActivity is null when nothing was started, so this shows that no mode
        // screen opened after the refusal.
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        ResetPasswordActivity reset = resetByPhone();
        type(reset, R.id.et_code, "123456");
        reset.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.dialogShows("短信验证码错误"));
    }
}

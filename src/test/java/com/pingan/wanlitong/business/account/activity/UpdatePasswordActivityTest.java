/*
 * Drives UpdatePasswordActivity in Robolectric against the local Server, which is started before
 * each test. Each test fills the old and new password fields, asks for an SMS code, enters a code
 * and submits, then polls the main looper until the expected dialog shows. openWithCode opens the
 * screen with the extras of the abnormal-login path, while one test logs a member in and opens it
 * with no extras. The empty-reply test swaps the update route and puts the previous handler back
 * in finally, so later tests get the normal reply.
 */
package com.pingan.wanlitong.business.account.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;

/**
 * The login password change that the abnormal-login check asks for: the SMS code is sent to the
 * number it passes, and the new password goes to the server with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
    }

    /**
     * Polls up to 200 times, draining the main looper and then sleeping 25 ms, so it gives up
     * after about 5 s. It returns the first value that is neither null nor Boolean.FALSE, and null
     * on timeout, which is why callers wrap it in assertNotNull.
     */
    private static <T> T await(Supplier<T> done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text contains the string as a substring, recursing
     * into every ViewGroup child so nested dialog layouts are covered.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a Boolean so await can poll it. It is false when no dialog exists yet, when the
     * latest dialog is dismissed, or when its view tree lacks the text; only the most recent
     * dialog is checked.
     */
    private static Boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    private static UpdatePasswordActivity openWithCode() throws InterruptedException {
        // The extras LoginAbnormalHelper sends for check type 04.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class)
                .putExtra("phoneNumber", "13800000000").putExtra("token", "token-updater");
        // setup runs create, start and resume, so the fields exist before they are filled.
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.et_wlt_login_new_pwd)).setText("qwe147");
        ((EditText) activity.findViewById(R.id.et_wlt_login_new_pwd_confirm)).setText("qwe147");
        activity.findViewById(R.id.btn_obtaincode).performClick();
        // A sent code is detected by the validation text turning visible, not by the network reply
        // itself.
        assertNotNull("no SMS code sent", await(() -> activity.findViewById(R.id.tv_validate_txt).getVisibility() == View.VISIBLE));
        // After a code is sent, the obtain-code button stays unclickable.
        assertFalse(activity.findViewById(R.id.btn_obtaincode).isClickable());
        return activity;
    }

    @Test
    public void theRightCodeChangesThePassword() throws Exception {
        UpdatePasswordActivity activity = openWithCode();
        ((EditText) activity.findViewById(R.id.et_code)).setText("111111");
        // The server accepts 111111 here; the wrong-code test below submits 000000 and gets the
        // server's error instead.
        activity.findViewById(R.id.btn_submit).performClick();
        assertNotNull("no success dialog", await(() -> dialogShows("密码修改成功")));
        // Asks the server's member store directly, so this proves the new password was stored and
        // not only that the dialog appeared.
        assertTrue("the new password did not log in", standin.Members.logsIn("updater", "qwe147"));
    }

    @Test
    public void theLoggedInMemberChangesItWithTheCodeToItsMobileAndIsLoggedOut() throws Exception {
        // Starts from a logged-in session, then gives it a token of this test's own and saves it
        // back so the activity reads that token.
        standin.Members.logIn();
        // A session of a member of this test's own, whose password no other test changes.
        com.pingan.wanlitong.bean.UserBean user = com.pingan.wanlitong.common.UserInfoCommon.getInstance().getUserInfo();
        user.token = "token-keeper";
        com.pingan.wanlitong.common.UserInfoCommon.getInstance().saveUserInfo(user);
        // Built with no extras, so the activity takes the logged-in member's path rather than the
        // abnormal-login one.
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.et_wlt_login_new_pwd)).setText("qwe147");
        ((EditText) activity.findViewById(R.id.et_wlt_login_new_pwd_confirm)).setText("qwe147");
        activity.findViewById(R.id.btn_obtaincode).performClick();
        assertNotNull("no SMS code sent", await(() -> activity.findViewById(R.id.tv_validate_txt).getVisibility() == View.VISIBLE));
        ((EditText) activity.findViewById(R.id.et_code)).setText("111111");
        activity.findViewById(R.id.btn_submit).performClick();
        // Matching is by substring, so this longer success text would also satisfy the first
        // test's shorter check, but not the other way round.
        assertNotNull("no success dialog", await(() -> dialogShows("密码修改成功，请重新登录")));
        // A successful change clears the session.
        assertFalse(com.pingan.wanlitong.common.UserInfoCommon.getInstance().isLogined());
    }

    @Test
    public void anEmptyReplyShowsTheConnectionErrorAndLetsTheUserSubmitAgain() throws Exception {
        String path = "/mobileapi/m2/personal/updatePassword.do";
        // route returns the handler it replaces; keeping it as own lets finally restore it. Here
        // the update path answers with an empty JSON body.
        Server.Route own = Server.route(path, request -> Server.Reply.json(""));
        try {
            UpdatePasswordActivity activity = openWithCode();
            ((EditText) activity.findViewById(R.id.et_code)).setText("111111");
            activity.findViewById(R.id.btn_submit).performClick();
            assertNotNull("no error message", await(() -> dialogShows(activity.getString(R.string.network_error_connect_failed))));
            // The submit button is enabled again after the failure, so the user can retry.
            assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        } finally {
            Server.route(path, own);
        }
    }

    @Test
    public void aWrongCodeShowsTheServerMessage() throws Exception {
        UpdatePasswordActivity activity = openWithCode();
        ((EditText) activity.findViewById(R.id.et_code)).setText("000000");
        activity.findViewById(R.id.btn_submit).performClick();
        assertNotNull("no error message", await(() -> dialogShows("短信验证码错误")));
    }
}

/*
 * Drives LoginActivity end to end: login fills both LoginEditText fields and taps the button, and
 * await pumps the main looper until a condition holds. Each test then reads the outcome from
 * UserInfoCommon, the activity's finishing state, a dialog or the next started activity. Server is
 * started before each test, and tests that replace a route hand the returned route back in
 * finally. The anydoor test logs in two members in turn and compares the ids anydoor gets and the
 * messages it pulls.
 */
package com.pingan.wanlitong.business.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.findpwd.FindPwdActivity;
import com.pingan.wanlitong.business.login.loginabnormal.FillPhoneActivity;
import com.pingan.wanlitong.business.login.view.LoginEditText;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;

/** The password login through the app's request layer to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds of sleep), and runs pending main-looper
     * tasks before each check. A value counts as done when it is non-null and not Boolean.FALSE,
     * so the supplier can return a Boolean or any object. On timeout it returns null, which the
     * callers' assertNotNull turns into a failure with their message.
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
     * Depth-first search of the view tree for any TextView whose text contains the given text as a
     * substring.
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

    private static LoginActivity login(String userName) {
        return login(userName, "abc12345");
    }

    /**
     * Clicks login and returns at once, without waiting for the server's reply.
     */
    private static LoginActivity login(String userName, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginEditText) activity.findViewById(R.id.let_login_userName)).setInputString(userName);
        ((LoginEditText) activity.findViewById(R.id.let_login_userPassWord)).setInputString(password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the fields take the text after their hint moves
        // If the button stayed disabled the click would do nothing, so the test fails here instead
        // of timing out later.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void aKnownUserIsLoggedInAndTheScreenCloses() throws Exception {
        LoginActivity activity = login("alice");
        // isFinishing gives a Boolean, so await returns null until it turns true.
        assertNotNull("the login did not finish", await(activity::isFinishing));
        assertTrue(UserInfoCommon.getInstance().isLogined());
        assertEquals("token-alice", UserInfoCommon.getInstance().getUserInfo().token);
        // The ticket is AT- followed by the member id, for example memberId 42 gives AT-42.
        assertEquals("the ticket that anydoor's single sign-on takes", "AT-" + UserInfoCommon.getInstance().getUserInfo().memberId,
                UserInfoCommon.getInstance().getUserInfo().accessTicket);
    }

    /** The messages of its own (by the pull's client number) that anydoor pulls for a member that the login screen logged in. */
    private static List<String> ownMessages(String name) throws Exception {
        // Waits for the login screen to close before anydoor's state is read.
        assertNotNull("the login did not finish", await(login(name)::isFinishing));
        // The expected client number is C followed by the id that anydoor got for this member.
        String client = "C" + PAAnydoor.getInstance().getLoginInfo().getmAMCID();
        MsgCenterManager.getInstance().requestMessage("", "3");
        // Waits until the message center's client number matches, which shows that the pull ran
        // for this member and not an earlier one.
        assertNotNull("no pull", await(() -> client.equals(MsgCenterManager.getInstance().getClientNo())));
        List<String> own = new ArrayList<String>();
        // Keeps only pull pri-1 messages whose userId is this member's client number, so another
        // member's messages are left out.
        for (MsgItem message : MsgCenterManager.getInstance().getMsgsByPullMessageId("pri-1")) {
            if (client.equals(message.userId)) {
                own.add(message.msgContent);
            }
        }
        return own;
    }

    /**
     * Two members, the second logged in after the first logged out from the drawer: each hands anydoor an id of its own,
     * and neither pulls the stand-in's member's message.
     */
    @Test
    public void eachMemberPullsItsOwnMessages() throws Exception {
        standin.Anydoor.init();
        assertEquals("[]", ownMessages("13900000041").toString());
        String first = PAAnydoor.getInstance().getLoginInfo().getmAMCID();
        // The second member logs in only after the first has logged out.
        standin.Members.logOutFromTheDrawer();
        try {
            assertEquals("[]", ownMessages("13900000042").toString());
            // The second member must hand anydoor an id different from the first one's.
            assertNotEquals(first, PAAnydoor.getInstance().getLoginInfo().getmAMCID());
        } finally {
            // Runs in finally, so logIn follows even when an assertion above fails.
            standin.Members.logIn();
        }
    }

    /** The check after login answers success with no result: nothing is left to complete, so the login ends. */
    @Test
    public void aCheckWithoutResultEndsTheLogin() throws Exception {
        // Answers the account check with a wlt reply whose result is null, and keeps the replaced
        // route so it can be handed back.
        Server.Route check = Server.route("/mobileapi/m2/member/queryAccountLoginCheck.do", request -> Server.Reply.wlt("null"));
        try {
            LoginActivity activity = login("alice");
            assertNotNull("the login did not finish", await(activity::isFinishing));
            assertEquals("token-alice", UserInfoCommon.getInstance().getUserInfo().token);
        } finally {
            Server.route("/mobileapi/m2/member/queryAccountLoginCheck.do", check);
        }
    }

    @Test
    public void aWrongPasswordKeepsTheScreenAndLogsNobodyIn() throws Exception {
        LoginActivity activity = login("alice", "abc99999");
        // Done only when the latest dialog is showing and some text view inside it contains the
        // mismatch text.
        assertNotNull("no mismatch message", await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "用户名和密码不匹配哦");
        }));
        assertFalse(activity.isFinishing());
    }

    /** Status 13017: the abnormal-account dialog's reset-password choice opens password recovery. */
    @Test
    public void theAbnormalAccountDialogOpensPasswordRecovery() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Hands a raw response with rspCode 0 and status 13017 straight to the callback, with no
        // server request, so the dialog can be read with no waiting.
        new LoginResponseCallback(activity).deliver(
                "{\"head\":{\"rspCode\":\"0\"},\"body\":{\"statusCode\":\"13017\",\"message\":\"账号异常\"}}".getBytes(), 1);
        standin.Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重置密码").performClick();
        // Only the intent of the next started activity is checked; the recovery screen itself is
        // never built.
        assertEquals(FindPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberWithoutMobileAddsItBeforeTheLoginEnds() throws Exception {
        // nophone is a member without a mobile, so the login starts FillPhoneActivity instead of
        // finishing.
        LoginActivity activity = login("nophone");
        android.content.Intent fill = standin.Screens.awaitStarted(activity);
        assertEquals(FillPhoneActivity.class.getName(), fill.getComponent().getClassName());
        // The fill screen is built from the exact intent that the login started, so it gets the
        // login's extras.
        FillPhoneActivity phone = Robolectric.buildActivity(FillPhoneActivity.class, fill).setup().get();
        ((android.widget.EditText) phone.findViewById(R.id.et_login_abnormal_fillPhone_phoneNumber)).setText("13900000077");
        phone.findViewById(R.id.btn_obtaincode).performClick();
        ((android.widget.EditText) phone.findViewById(R.id.et_code)).setText("111111");
        phone.findViewById(R.id.btn_login_abnormal_fillPhone_next).performClick();
        assertNotNull("the mobile was not added", await(phone::isFinishing));
        // Robolectric does not pass results between separately built activities, so the fill
        // screen's result code and intent are delivered to the login screen by hand, keyed by the
        // same intent.
        shadowOf(activity).receiveResult(fill, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertNotNull("the login did not finish", await(activity::isFinishing));
        // The member's mobile is now the one typed on the fill screen.
        assertEquals("13900000077", UserInfoCommon.getInstance().getUserInfo().userMobile);
    }
}

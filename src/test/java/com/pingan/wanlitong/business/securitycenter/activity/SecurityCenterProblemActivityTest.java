/*
 * Drives the security-question flow against a running Server, with a member logged in before each
 * test. The otp helper builds the SMS check screen, waits until the image code has been drawn,
 * fills in both codes and submits. The tests then read the dialog that shows or the next started
 * intent. pickFirst keeps clicking a question row until a showing dialog appears, then picks the
 * first list item. The set-questions test chains the home, SMS check and question screens by
 * passing each next started intent into the next Robolectric build, then reopens home to read the
 * saved status.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Members;
import standin.Screens;
import standin.Server;

/**
 * Security questions: the drawn image code and the SMS code to the bound mobile (a wrong one is refused), then two
 * questions picked and answered; the center shows them set.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterProblemActivityTest {

    @Before
    public void start() throws Exception {
        // The server must be running before any screen built by a test sends its first request.
        Server.start();
        Members.logIn();
    }

    /** The SMS check with the image code that the stand-in draws (2468) once it shows, or another. */
    private static SecurityCenterProblemOTPActivity otp(Intent start, String imageCode, String code) throws Exception {
        // setup() runs create, start and resume, so the screen asks for its image code here; a
        // null start intent, as in the refusal test, builds it without extras.
        SecurityCenterProblemOTPActivity otp = Robolectric.buildActivity(SecurityCenterProblemOTPActivity.class, start).setup().get();
        // Only a BitmapDrawable background more than one pixel wide passes, so a background that
        // is not yet the drawn code does not count as loaded.
        assertTrue("no image code", Screens.await(() -> otp.findViewById(R.id.imgeCode).getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) otp.findViewById(R.id.imgeCode).getBackground()).getBitmap().getWidth() > 1));
        ((EditText) otp.findViewById(R.id.et_login_code)).setText(imageCode);
        ((EditText) otp.findViewById(R.id.et_code)).setText(code);
        // Submits without waiting; callers check the dialog or the started activity through
        // Screens helpers that do the waiting.
        otp.findViewById(R.id.btn_security_question_otp_submit).performClick();
        return otp;
    }

    /** Opens a question row's menu and picks its first question. */
    private static void pickFirst(SecurityCenterProblemActivity activity, int rowId) throws InterruptedException {
        Dialog menu = null;
        // Up to 200 tries 25 ms apart, about five seconds; each try clicks the row again because
        // an early click finds no list to offer.
        for (int i = 0; i < 200 && menu == null; i++) { // the row offers the questions once the server's list has come
            activity.findViewById(rowId).performClick();
            // Idling the main looper lets the click's dialog be created and shown before it is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // A dialog that is not showing, such as one left dismissed by an earlier step, does
            // not count.
            menu = latest != null && latest.isShowing() ? latest : null;
            Thread.sleep(menu == null ? 25 : 0);
        }
        // Finds the list inside the dialog by a shown text containing a full-width question mark,
        // which the question texts use.
        ListView list = Screens.listShowing(menu.getWindow().getDecorView(), "？");
        // Clicks position 0 with its first child view; the row then shows that question.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrongImageOrSmsCodeIsRefused() throws Exception {
        // A null intent builds the check screen on its own; 1357 differs from the drawn code, so
        // the image check refuses it first.
        SecurityCenterProblemOTPActivity otp = otp(null, "1357", "111111");
        assertTrue(Screens.dialogShows("图形验证码错误"));
        // No next activity means the refusal kept the member on the check screen.
        assertNull(shadowOf(otp).getNextStartedActivity());
        // Here the image code matches, so the SMS check is reached, and 222222 is refused there.
        otp = otp(null, "2468", "222222");
        assertTrue(Screens.dialogShows("短信验证码错误"));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void twoAnsweredQuestionsAreSetAndShownSet() throws Exception {
        SecurityCenterHomeActivity home = Robolectric.buildActivity(SecurityCenterHomeActivity.class).setup().get();
        // Home must first show the question row as unset, so a later 已设置 can only come from this
        // test's submit.
        assertTrue(Screens.awaitText(home.findViewById(R.id.tv_security_question), "未设置"));
        home.findViewById(R.id.llyt_security_question).performClick();
        // The intent that home started is handed to the check screen, so its extras reach it;
        // awaitStarted then waits for the accepted codes to start the question screen.
        Intent next = Screens.awaitStarted(otp(shadowOf(home).getNextStartedActivity(), "2468", "111111"));
        SecurityCenterProblemActivity problem = Robolectric.buildActivity(SecurityCenterProblemActivity.class, next).setup().get();
        // Only after this wait are the rows clicked, so pickFirst does not race the list reply.
        assertTrue("no questions", Screens.awaitText(problem.findViewById(R.id.llyt_one_problem), "")); // the query's answer is handled
        pickFirst(problem, R.id.llyt_one_problem);
        pickFirst(problem, R.id.llyt_two_problem);
        // Row one shows the first question in the server's list, so this checks both that the pick
        // took effect and the list's order.
        assertEquals("您母亲的姓名？", ((TextView) problem.findViewById(R.id.tv_one_problem)).getText().toString());
        ((EditText) problem.findViewById(R.id.et_one_answer)).setText("王芳");
        ((EditText) problem.findViewById(R.id.et_two_answer)).setText("科技小学");
        // The submit control is found by its text rather than by an id.
        standin.Screens.find(problem.getWindow().getDecorView(), "提交").performClick();
        // Polls up to 200 times, 25 ms apart, idling the looper each time so the server's reply is
        // handled on the main thread.
        for (int i = 0; i < 200 && !problem.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(problem.isFinishing());
        // A new home screen is built so that its status comes from a fresh query made after the
        // submit.
        home = Robolectric.buildActivity(SecurityCenterHomeActivity.class).setup().get();
        assertTrue("the server did not keep them", Screens.awaitText(home.findViewById(R.id.tv_security_question), "已设置"));
    }
}

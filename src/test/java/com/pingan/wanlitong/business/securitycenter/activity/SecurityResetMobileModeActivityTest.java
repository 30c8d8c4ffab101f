/*
 * Walks the change-of-mobile path through three screens: the mode screen, an SMS check of the
 * bound mobile, and the new-mobile screen with its own SMS code. checkBoundMobile builds each
 * screen from the intent the one before started and returns the new-mobile screen. setNewMobile
 * fills that screen in, submits it and polls until it finishes or the polls run out. The test
 * first sends a refused code, then an accepted one, and checks that the stored user mobile
 * changed. It then logs in again and sets the mobile back, so later tests find it as before.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** Change of mobile: the modes, the SMS code to the bound mobile, then the new mobile with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SecurityResetMobileModeActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
        Members.logIn();
    }

    /**
     * Polls up to 200 times 25 ms apart, about five seconds, idling the main looper so replies
     * posted to it run; it returns either way and leaves the assert to the caller.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string; a view that
     * neither matches nor is a ViewGroup ends its branch with null.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof test in the loop condition makes the loop run zero times for leaf views.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The new-mobile screen that a correct SMS code to the bound mobile opens. */
    private static SecurityResetNewMobileActivity checkBoundMobile() throws Exception {
        SecurityResetMobileModeActivity modes = Robolectric.buildActivity(SecurityResetMobileModeActivity.class).setup().get();
        View byPhone = modes.findViewById(R.id.llyt_check_phone_no);
        // The mode screen shows the bound mobile with dashes once it has loaded, so this waits for
        // the server's reply.
        assertTrue(Screens.awaitText(modes.getWindow().getDecorView(), "138-0000-0000"));
        // The by-phone row is clicked only once it is shown.
        idleUntil(byPhone::isShown);
        byPhone.performClick();
        // The intent the mode screen started opens the check screen.
        SecurityCheckOtpActivity check = Robolectric.buildActivity(SecurityCheckOtpActivity.class, shadowOf(modes).getNextStartedActivity()).setup().get();
        // The code is requested first; tv_phone becoming visible is taken as the sign that the
        // send went through.
        check.findViewById(R.id.btn_obtaincode).performClick();
        idleUntil(() -> check.findViewById(R.id.tv_phone).isShown());
        ((EditText) check.findViewById(R.id.et_code)).setText("111111");
        check.findViewById(R.id.btn_submit).performClick();
        // A code the check accepts starts the new-mobile screen, and awaitStarted returns that
        // intent.
        Intent next = Screens.awaitStarted(check);
        return Robolectric.buildActivity(SecurityResetNewMobileActivity.class, next).setup().get();
    }

    private static SecurityResetNewMobileActivity setNewMobile(SecurityResetNewMobileActivity activity, String mobile, String code) throws Exception {
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText(mobile);
        activity.findViewById(R.id.btn_obtaincode).performClick();
        idleUntil(() -> activity.findViewById(R.id.tv_wlt_login_validate_txt).isShown());
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        // The submit button is matched by the app's own submit string, so it follows the resource.
        find(activity.getWindow().getDecorView(), activity.getString(R.string.submit)).performClick();
        // For a refused code the screen never finishes, so this returns only after the full wait.
        idleUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void theNewMobileWithItsSmsCodeReplacesTheBoundOne() throws Exception {
        // 222222 is refused: the screen stays open and shows 短信验证码错误.
        assertFalse(setNewMobile(checkBoundMobile(), "13900000009", "222222").isFinishing());
        assertTrue(Screens.dialogShows("短信验证码错误"));
        assertTrue(setNewMobile(checkBoundMobile(), "13900000009", "111111").isFinishing());
        // The app's stored user info now holds the new mobile.
        assertEquals("13900000009", UserInfoCommon.getInstance().getUserInfo().getUserMobile());
        // Back to the stand-in member's mobile, which the other tests use.
        Members.logIn();
        // A second change, back to the earlier number, leaves the server's member as the other
        // tests expect it.
        assertTrue(setNewMobile(checkBoundMobile(), "13800000000", "111111").isFinishing());
    }
}

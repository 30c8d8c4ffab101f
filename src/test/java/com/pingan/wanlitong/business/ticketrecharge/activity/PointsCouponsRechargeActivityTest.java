/*
 * Runs the points-coupon recharge from the "chargebycoupon" keyword against the server that
 * standin.Server starts, logging in afresh before each test. submit opens the password page and
 * taps next. recharge then follows that page to ConfirmCouponsRechargeActivity, confirms, and
 * builds the RechargeSucessActivity it starts. The main test recharges two passwords, checks the
 * cached balance, the points page and the expiry, then replays the first password to see it
 * refused. The other test submits a password the server rejects and waits for its message dialog.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.activity.WLTPointsActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.Screens;

/**
 * Points-coupon recharge ("chargebycoupon"): the server checks the coupon password, the confirm page recharges the
 * member's account by the coupon's points and the success page shows the points' expiry, two years on, and opens the
 * points page with the new balance; each password recharges once; a password the server refuses stays with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsCouponsRechargeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Before
    public void logIn() {
        standin.Members.logIn();
    }

    @Test
    public void checkedCouponsRechargeTheAccountOnceEach() throws Exception {
        // The server balance is read first, so the expected totals are relative: with 1000 before,
        // 500 and then 800 give 1500 and 2300.
        long before = standin.Members.points();
        recharge("1234567890123456", "500");
        // The cached user info must already hold the new balance once the success page has been
        // built.
        assertEquals(String.valueOf(before + 500), UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
        RechargeSucessActivity successPage = recharge("6543210987654321", "800");
        assertEquals(String.valueOf(before + 1300), UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
        successPage.findViewById(R.id.btn_check_points).performClick();
        Activity points = Robolectric.buildActivity(WLTPointsActivity.class, shadowOf(successPage).getNextStartedActivity()).setup().get();
        // The points page groups thousands, so 2300 must appear as "2,300"; %,d groups by the
        // default locale.
        assertTrue(Screens.awaitText(points.findViewById(R.id.tv_balance), String.format("%,d", before + 1300)));
        // The expected expiry is today plus two years, written as year, month and day with zero
        // padding.
        Calendar until = Calendar.getInstance();
        until.add(Calendar.YEAR, 2);
        assertEquals("积分有效期至" + new SimpleDateFormat("yyyy年MM月dd日").format(until.getTime()),
                ((TextView) successPage.findViewById(R.id.tv_validate)).getText().toString());

        // Replaying the first password must bring up the server's used-coupon message and start no
        // page. The server balance must stay at before + 1300.
        PointsCouponsRechargeActivity again = submit("1234567890123456");
        assertTrue(Screens.dialogShows("该积分券已使用"));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(before + 1300, standin.Members.points());
    }

    /** Recharges the member's account with the password through the confirm page; the success page that opens. */
    private static RechargeSucessActivity recharge(String password, String points) throws Exception {
        PointsCouponsRechargeActivity page = submit(password);
        // awaitStarted waits for the check's answer to start the next page, and returns that
        // page's intent.
        Intent confirm = Screens.awaitStarted(page);
        assertEquals(ConfirmCouponsRechargeActivity.class.getName(), confirm.getComponent().getClassName());

        ConfirmCouponsRechargeActivity confirmPage = Robolectric.buildActivity(ConfirmCouponsRechargeActivity.class, confirm).setup().get();
        // The confirm page shows the logged-in member's account.
        assertEquals("13800000000", ((TextView) confirmPage.findViewById(R.id.tv_account)).getText().toString());
        // The check uses contains because the text may hold more than the bare number.
        assertTrue(((TextView) confirmPage.findViewById(R.id.tv_recharge_points)).getText().toString().contains(points));
        confirmPage.findViewById(R.id.btn_next).performClick();
        Intent success = Screens.awaitStarted(confirmPage);
        assertEquals(RechargeSucessActivity.class.getName(), success.getComponent().getClassName());
        // The points travel on as the "points" string extra, and the confirm page finishes itself
        // once it has started the success page.
        assertEquals(points, success.getStringExtra("points"));
        assertTrue(confirmPage.isFinishing());
        return Robolectric.buildActivity(RechargeSucessActivity.class, success).setup().get();
    }

    @Test
    public void refusedPasswordShowsTheServersMessage() throws Exception {
        // The server refuses "999" as a password.
        PointsCouponsRechargeActivity page = submit("999");
        boolean shown = false;
        // Polls at most 200 times, 25 ms apart, running main-looper tasks and checking that the
        // latest dialog is open and shows the refusal text. A null dialog, or one not yet showing,
        // counts as not shown yet.
        for (int i = 0; i < 200 && !shown; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown = dialog != null && dialog.isShowing() && Screens.shows(dialog.getWindow().getDecorView(), "积分券密码错误");
        }
        assertTrue(shown);
        // A refused password must not move on to the confirm page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static PointsCouponsRechargeActivity submit(String password) {
        // Each call builds its own host and password page, so pages from earlier calls keep their
        // state.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "chargebycoupon");
        assertEquals(PointsCouponsRechargeActivity.class.getName(), intent.getComponent().getClassName());
        PointsCouponsRechargeActivity page = Robolectric.buildActivity(PointsCouponsRechargeActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.view_recharge_pwd_edt)).setText(password);
        page.findViewById(R.id.btn_next).performClick();
        return page;
    }

}

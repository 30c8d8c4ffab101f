/*
 * Each test logs in the default member and submits coupon numbers on a freshly built add screen. A
 * known number starts the bind screen, whose confirm dialog is checked for text and layout. The
 * bound coupon must show only in its own member's list, which is checked by switching members
 * through the drawer. Wrong image codes, unknown numbers and already-bound numbers must leave the
 * add screen with a dialog and no started activity. Screens.settle runs after each test.
 */
package com.pingan.wanlitong.business.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;


/**
 * Adding an electronic coupon ("electronic_voucher_add"): the server checks the number and the bind screen binds
 * it to the member, whose coupon list then holds it, and says so in a dialog that names the member's account and whose
 * button ends the bind; a member that logs in next has none of the first's coupons; a wrong image code, a number the
 * server does not know, or one already bound, stays on the add screen with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AddElectronicCouponActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Before
    public void logIn() {
        // Each test starts from the default member, so bound coupons are checked against a known
        // account.
        Members.logIn();
    }

    /** The dialog each test ends on is laid out in this test, not in the next one's start, which has no application. */
    @After
    public void settle() throws InterruptedException {
        Screens.settle();
    }

    @Test
    public void checkedCouponsAreBoundToTheMemberAndListedForItAlone() throws Exception {
        // The arguments are the number, its shown form in groups of four, the coupon's name, and
        // the masked account.
        bind("66668888", "6666 8888", "全家20元电子券", "138****0000");
        assertTrue(Screens.awaitText(couponList().getWindow().getDecorView(), "66668888"));
        Members.logOutFromTheDrawer();
        // logsIn returns whether the login succeeded, so a failed switch stops the test here.
        assertTrue(Members.logsIn("13900000046", "abc12345"));
        // The finally block logs the default member back in even when an assertion fails, so later
        // tests start from the first member.
        try {
            ElectronicCouponListActivity none = couponList();
            // The empty-state view is polled through its isShown method until it appears.
            assertTrue(Screens.await(none.findViewById(R.id.llyt_no_data)::isShown));
            assertFalse(Screens.shows(none.getWindow().getDecorView(), "全家20元电子券"));
            // The ticket list must also be empty for the second member and must not carry the
            // first member's coupon.
            TicketListActivity tickets = Robolectric.buildActivity(TicketListActivity.class).setup().get();
            assertTrue(Screens.awaitText(tickets.getWindow().getDecorView(), tickets.getString(R.string.unused_ticketlist_none)));
            assertFalse(Screens.shows(tickets.getWindow().getDecorView(), "星巴克50元代金券"));

            bind("55559999", "5555 9999", "屈臣氏30元电子券", "139****0046");
            ElectronicCouponListActivity own = couponList();
            assertTrue(Screens.awaitText(own.getWindow().getDecorView(), "屈臣氏30元电子券"));
            assertFalse(Screens.shows(own.getWindow().getDecorView(), "66668888"));
            // This submits the first member's number again. The Server refuses it as already
            // bound, so no bind screen starts.
            AddElectronicCouponActivity again = submit("66668888");
            assertTrue(Screens.dialogShows("该券已绑定"));
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            Members.logIn();
        }
    }

    /**
     * A bare host Activity is built only to resolve the keyword intent for the coupon list.
     */
    private static ElectronicCouponListActivity couponList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        return Robolectric.buildActivity(ElectronicCouponListActivity.class, RequestParamsBuilder.buildKeywordIntent(host, "mycouponlist"))
                .setup().get();
    }

    /**
     * Submits with the valid image code and waits for the bind intent. It then checks the number
     * is shown in groups of four ("66668888" reads "6666 8888"), binds, and checks the dialog's
     * text and layout. Pressing the dialog's button must finish the bind screen.
     */
    private static void bind(String couponNo, String shown, String name, String account) throws Exception {
        AddElectronicCouponActivity add = submit(couponNo);
        Intent bind = Screens.awaitStarted(add);
        assertEquals(BindElectronicCouponActivity.class.getName(), bind.getComponent().getClassName());

        BindElectronicCouponActivity page = Robolectric.buildActivity(BindElectronicCouponActivity.class, bind).setup().get();
        assertEquals(shown, ((TextView) page.findViewById(R.id.tv_coupon_bind_code)).getText().toString());
        assertEquals(name, ((TextView) page.findViewById(R.id.tv_coupon_bind_value)).getText().toString());
        page.findViewById(R.id.btn_coupon_bind).performClick();
        assertTrue(Screens.dialogShows("绑定成功"));
        assertTrue(Screens.dialogShows(shown));
        assertTrue(Screens.dialogShows(account));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.btn_dialog_confirm);
        // Tops are compared in window coordinates: the title above the code row, the validity row
        // above the button. The "券号：" label must show, and the button must be wider than 200
        // pixels.
        assertTrue("the title over the labelled code, the button at the foot",
                top(dialog.findViewById(R.id.tv_dialog_title)) < top(dialog.findViewById(R.id.tv_coupon_bind_dialog_code))
                && top(dialog.findViewById(R.id.tv_coupon_bind_dialog_validity_period)) < top(button)
                && Screens.shows(dialog.getWindow().getDecorView(), "券号：") && button.getWidth() > 200);
        button.performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * getLocationInWindow fills x at index 0 and y at index 1, so index 1 is the view's top in its
     * window.
     */
    private static int top(View view) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        return place[1];
    }

    @Test
    public void aWrongImageCodeOrAnUnknownCouponShowsTheServersMessage() throws Exception {
        // The image code "1357" differs from the expected 2468, so the submission is refused with
        // the image-code message.
        AddElectronicCouponActivity wrongCode = submit("55559999", "1357");
        assertTrue(Screens.dialogShows("图形验证码错误"));
        assertNull(shadowOf(wrongCode).getNextStartedActivity());
        // "12345" is a number the Server does not know.
        AddElectronicCouponActivity add = submit("12345");
        assertTrue(Screens.dialogShows("券码不存在"));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    private static AddElectronicCouponActivity submit(String couponNo) {
        return submit(couponNo, "2468");
    }

    /** Types the coupon number and the image code (the stand-in draws 2468) and checks them. */
    private static AddElectronicCouponActivity submit(String couponNo, String imageCode) {
        // Each call builds a new host and add screen, so a dialog or started intent belongs to
        // this submission alone.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "electronic_voucher_add");
        AddElectronicCouponActivity add = Robolectric.buildActivity(AddElectronicCouponActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_coupon_code)).setText(couponNo);
        ((EditText) add.findViewById(R.id.et_wlt_login_code)).setText(imageCode);
        // Submitting does not wait for the reply; callers wait through dialogShows or
        // awaitStarted.
        add.findViewById(R.id.btn_coupon_code_check).performClick();
        return add;
    }

}

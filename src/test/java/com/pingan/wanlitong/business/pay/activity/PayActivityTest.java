/*
 * Each test logs in a member, reaches PayActivity and submits against the test server, which is
 * started once for the class. codeTyped builds the page from an intent, waits for the balance to
 * fill the points field, chooses 10 points and types the SMS code through PayFlow. PayFlow
 * remembers that page, so the After hook can stop its countdown timer before the next test. The
 * tests check the hand-off to cash payment with the balance afterwards, a refused code, and that a
 * double tap posts a single order.
 */
package com.pingan.wanlitong.business.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.activity.MovieOrderActivity;
import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.business.order.util.OrderIntentHelper;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MemberRoutes;
import standin.Screens;

/**
 * The pay page of the pending movie order in the order center's movie order list (the score shaft's tile opens it):
 * it shows the order and offers the member's balance; the points the member chooses are spent after the SMS code and
 * the rest goes on to the cash payment. A wrong code is refused and spends nothing. A second quick tap sends no second order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    /** The pay page with the SMS code sent and typed, 10 points chosen. */
    static PayActivity codeTyped(Intent intent, String code) throws Exception {
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayActivity page = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("星际穿越", ((TextView) page.findViewById(R.id.productName)).getText().toString());
        EditText points = (EditText) page.findViewById(R.id.payscore_edit);
        // Polls up to 100 rounds of 50 ms, idling the main looper, until the balance reply has
        // filled the points field. This makes the "10" typed next land after the page's own fill,
        // not before it.
        for (int i = 0; i < 100 && points.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        points.setText("10");
        // Checked straight after setText with no looper idle between, so the cash line must
        // already follow the new points text.
        assertEquals("￥ 59.98", ((TextView) page.findViewById(R.id.tvCash)).getText().toString());
        PayFlow.typeCode(page, code);
        return page;
    }

    @org.junit.After
    public void settle() throws Exception {
        // Cancels the countdown timer of the page that last sent a code before Screens.settle, so
        // its ticks cannot reach a later test.
        PayFlow.stopCountdown();
        standin.Screens.settle();
    }

    @Test
    public void pendingMovieOrderSpendsTheChosenPointsAndSendsTheRestToCashPayment() throws Exception {
        PayFlow.logIn();
        MovieOrderActivity orders = Robolectric.buildActivity(MovieOrderActivity.class).setup().get();
        // payRow waits for the list, taps the pay button of the row showing the product and
        // returns that row, from which the button's text is read.
        TextView pay = PayFlow.payRow(orders, "星际穿越").findViewById(R.id.payBtn); // the server's time says it has not expired
        assertEquals("去付款", pay.getText().toString());
        // MemberRoutes.points reads the balance the server holds, so the spend can be checked on
        // the server as well as in UserInfoCommon.
        long before = MemberRoutes.points();
        PayActivity page = codeTyped(PayFlow.next(orders), "111111");
        page.findViewById(R.id.submit).performClick();
        Intent cash = null;
        // Polls up to 100 rounds of 50 ms for the next started activity, idling the main looper
        // each round so the spend reply can arrive and start the cash screen.
        for (int i = 0; i < 100 && cash == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            cash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(cash);
        assertEquals(PayCashActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals("G20261215001", cash.getStringExtra("orderId"));
        // The -1 default makes a missing payScore extra fail rather than pass by chance.
        assertEquals(10, cash.getIntExtra("payScore", -1));
        assertEquals(59.98, cash.getDoubleExtra("payMoney", 0), 0.001);
        assertEquals(before - 10, MemberRoutes.points());
        // The cached user stores its points as a String, hence the String.valueOf on the expected
        // balance.
        assertEquals(String.valueOf(before - 10), UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndSpendsNothing() throws Exception {
        Activity host = PayFlow.logIn();
        // The order is built by hand instead of coming from the list, and handleOrderClick starts
        // the pay page on host, which is read back below with getNextStartedActivity.
        OrderCommonBean order = new OrderCommonBean();
        order.setOrderType("3");
        order.setOrderStatus("1001");
        order.setOrderId("G20261215001");
        order.setProductName("星际穿越");
        order.setTicketCount("2");
        order.setSumCash("30000");
        OrderIntentHelper.handleOrderClick(host, order);
        long before = MemberRoutes.points();
        // "222222" differs from the "111111" that the first test's server accepts, so this submit
        // must be refused.
        PayActivity page = codeTyped(shadowOf(host).getNextStartedActivity(), "222222");
        page.findViewById(R.id.submit).performClick();
        assertTrue(Screens.dialogShows("短信验证码错误"));
        // The server's balance is unchanged, so the refused code spent no points.
        assertEquals(before, MemberRoutes.points());
    }

    @Test
    public void aQuickSecondTapSendsNoSecondMaidanglaoOrder() throws Exception {
        PayFlow.logIn();
        java.util.concurrent.atomic.AtomicInteger orders = new java.util.concurrent.atomic.AtomicInteger();
        // Replaces the order endpoint with one that counts each call and always fails, so the
        // count shows how many orders the page posted.
        standin.Server.route("/mobileapi/m2/campaign/macdonald/order.do", request -> {
            orders.incrementAndGet();
            return standin.Server.Reply.wltFailure("1001", "下单失败");
        });
        // The pay page is opened directly from intent extras, and payPage waits until the points
        // field reads "10" before going on.
        PayActivity page = PayFlow.payPage(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("type", 10)
                .putExtra("productId", "M1").putExtra("productName", "麦当劳券").putExtra("score", 10.0).putExtra("cashFlag", 0), "10");
        ((EditText) page.findViewById(R.id.phone_edit)).setText("13800000000");
        PayFlow.typeCode(page, "111111");
        // The two clicks come back to back with no looper idle between, so the second one lands
        // while the first order is still in flight. A count of 1 shows that the second click sent
        // nothing.
        page.findViewById(R.id.submit).performClick();
        page.findViewById(R.id.submit).performClick();
        assertTrue(Screens.dialogShows("下单失败"));
        assertEquals(1, orders.get());
    }
}

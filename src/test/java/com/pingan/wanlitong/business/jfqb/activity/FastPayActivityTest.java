/*
 * Walks the fast-pay flow screen by screen: each step's intent is checked to name the expected
 * activity, then built with Robolectric. verifyPage goes from the order's pay detail through
 * FastPayActivity to PayVerifyActivity and requests the SMS code; confirm enters a code and
 * returns the intent that starts PayActivity. The success test checks that the points drop by 50
 * and that the balance and points detail screens reflect the payment. The wrong-code test hands
 * PayActivity's result back to the code page and checks the toast and the unchanged points.
 */
package com.pingan.wanlitong.business.jfqb.activity;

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
import com.pingan.wanlitong.business.account.activity.WLTPointsActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.business.scoredetail.activity.ScoreDetailListNewActivity;
import com.pingan.wanlitong.common.WLTPaymentType;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.MemberRoutes;
import standin.Screens;

/**
 * Fast pay: an order that the member's points cover (the order center's 0.10 yuan exchange order) is paid through
 * the points wallet after the SMS code; the wallet takes its 50 points, the order is paid, the member's points show
 * the balance left and the points detail lists the order. A wrong code comes back to the code page.
 */
@RunWith(RobolectricTestRunner.class)
public class FastPayActivityTest {

    /**
     * One server serves the whole class; each test logs in through PayFlow itself.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails before building if the intent names another class, so a wrong step shows up here
        // rather than as a cast error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the order's pay detail to the SMS code page, through the one-tap page. */
    static PayVerifyActivity verifyPage(OrderPayDetailActivity detail) throws Exception {
        FastPayActivity fastPay = open(FastPayActivity.class, PayFlow.next(detail));
        assertEquals("手机支架", ((TextView) fastPay.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("￥0.10", ((TextView) fastPay.findViewById(R.id.tv_pay_money)).getText().toString());
        fastPay.findViewById(R.id.btn_fast_pay).performClick();

        PayVerifyActivity verify = open(PayVerifyActivity.class, PayFlow.next(fastPay));
        // Before a code is requested, the confirm button must be shown but disabled.
        assertTrue(verify.findViewById(R.id.btn_confirm).isShown() && !verify.findViewById(R.id.btn_confirm).isEnabled());
        verify.findViewById(R.id.tv_get_msg_code).performClick(); // the code is sent to the member's phone
        assertTrue(Screens.awaitText(verify.findViewById(R.id.tv_tel), "收到的验证码"));
        return verify;
    }

    static Intent confirm(PayVerifyActivity verify, String code) {
        ((EditText) verify.findViewById(R.id.et_msg_code)).setText(code);
        verify.findViewById(R.id.btn_confirm).performClick();
        // Confirm must start the pay screen at once, with the typed code as the otp extra.
        Intent pay = shadowOf(verify).getNextStartedActivity();
        assertEquals(code, pay.getStringExtra("otp"));
        return pay;
    }

    @org.junit.After
    public void settle() throws Exception {
        standin.Screens.settle();
    }

    @Test
    public void orderCenterOrderThePointsCoverIsPaidWithThemFromTheWallet() throws Exception {
        PayFlow.logIn();
        // Points are read before paying so that the 50-point drop can be checked against this
        // value.
        long before = MemberRoutes.points();
        ExchangeGoodsOrderActivity orders = Robolectric.buildActivity(ExchangeGoodsOrderActivity.class).setup().get();
        PayFlow.payRow(orders, "手机支架");
        OrderPayDetailActivity detail = open(OrderPayDetailActivity.class, shadowOf(orders).getNextStartedActivity());

        // Code 111111 is expected to pass here, while 222222 in the other test is rejected.
        PayActivity paying = open(PayActivity.class, confirm(verifyPage(detail), "111111"));
        DealResultActiviy deal = open(DealResultActiviy.class, PayFlow.next(paying));
        Intent result = null;
        // Up to 100 rounds of a 25 ms real sleep and a 500 ms looper idle, so the result screen
        // started once the payment completes can be caught; result stays null if it never comes.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            result = shadowOf(deal).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(PayResultSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(before - 50, MemberRoutes.points());
        // The member's points show the balance left, and the points detail lists what the order spent.
        Activity balance = Robolectric.buildActivity(WLTPointsActivity.class).setup().get();
        // %,d groups thousands in the default locale, so 12345 points would show as 12,345.
        assertTrue(Screens.awaitText(balance.findViewById(R.id.tv_balance), String.format("%,d", before - 50)));
        Activity detailList = Robolectric.buildActivity(ScoreDetailListNewActivity.class,
                RequestParamsBuilder.buildKeywordIntent(orders, "usedpointlist")).setup().get();
        assertTrue(Screens.awaitText(detailList.getWindow().getDecorView(), "手机支架"));
    }

    @Test
    public void wrongSmsCodeReturnsToTheCodePageWithItsMessage() throws Exception {
        Activity host = PayFlow.logIn();
        long before = MemberRoutes.points();
        PayExtra extra = new PayExtra();
        // This order is launched directly with its own ids, not picked from the order center.
        extra.setKey("Q20261215001");
        extra.setValue("P1000492");
        OrderPayDetailActivity.launch(host, "T20261215001", "O20261215001", 0.1, WLTPaymentType.VARIABLE_SCORE_AND_CASH,
                "jifenmall", extra, true, true);
        PayVerifyActivity verify = verifyPage(open(OrderPayDetailActivity.class, shadowOf(host).getNextStartedActivity()));
        Intent pay = confirm(verify, "222222");
        PayActivity paying = open(PayActivity.class, pay);
        // Polls up to 100 times, sleeping 50 ms and idling each time, until PayActivity finishes
        // after the code is rejected.
        for (int i = 0; i < 100 && !paying.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Result code 1 is expected for the rejected code; receiveResult passes it to the code
        // page by hand because the two activities were built separately.
        assertEquals(1, shadowOf(paying).getResultCode());
        shadowOf(verify).receiveResult(pay, shadowOf(paying).getResultCode(), shadowOf(paying).getResultIntent());
        assertEquals("您的短信验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // Points must be unchanged because the payment did not go through.
        assertEquals(before, MemberRoutes.points());
    }
}

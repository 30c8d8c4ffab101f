package com.pingan.wanlitong.business.jfqb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.common.WLTPaymentType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The points wallet pays an order its points cover: the one-tap page, the SMS code (and for a larger payment the
 * encrypted pay password), the payment request; the wallet (billing) answers unpaid and the failure page says so; a
 * wrong code comes back to the code page.
 */
@RunWith(RobolectricTestRunner.class)
public class FastPayActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the order to the SMS code page, through the one-tap page. */
    static PayVerifyActivity verifyPage(double amount, String shown) throws Exception {
        Activity host = PayFlow.logIn();
        PayExtra extra = new PayExtra();
        extra.setKey("channel_order");
        extra.setValue("P1000492");
        OrderPayDetailActivity.launch(host, "TXN2", "ORDER2", amount, WLTPaymentType.VARIABLE_SCORE_AND_CASH, "oilcard", extra,
                false, true);
        OrderPayDetailActivity detail = open(OrderPayDetailActivity.class, shadowOf(host).getNextStartedActivity());

        FastPayActivity fastPay = open(FastPayActivity.class, PayFlow.next(detail));
        assertEquals(shown, ((TextView) fastPay.findViewById(R.id.tv_pay_money)).getText().toString());
        fastPay.findViewById(R.id.btn_fast_pay).performClick();

        PayVerifyActivity verify = open(PayVerifyActivity.class, PayFlow.next(fastPay));
        assertTrue(verify.findViewById(R.id.btn_confirm).isShown() && !verify.findViewById(R.id.btn_confirm).isEnabled());
        return verify;
    }

    static Intent confirm(PayVerifyActivity verify, String code) {
        ((EditText) verify.findViewById(R.id.et_msg_code)).setText(code);
        verify.findViewById(R.id.btn_confirm).performClick();
        Intent pay = shadowOf(verify).getNextStartedActivity();
        assertEquals(code, pay.getStringExtra("otp"));
        return pay;
    }

    @Test
    public void coveredOrderGoesThroughTheSmsCodeToTheWalletWhichAnswersUnpaid() throws Exception {
        PayActivity paying = open(PayActivity.class, confirm(verifyPage(0.5, "￥0.50"), "111111"));
        PayResultFailedActivity failed = open(PayResultFailedActivity.class, PayFlow.next(paying));
        assertEquals("4906", failed.getIntent().getStringExtra("statusCode"));
        assertEquals("您的订单支付失败", ((TextView) failed.findViewById(R.id.tv_pay_fail)).getText().toString());
    }

    @Test
    public void paymentOfOneYuanAlsoAsksThePayPasswordWhichGoesEncrypted() throws Exception {
        PayVerifyActivity verify = verifyPage(1.0, "￥1.00");
        assertTrue(verify.findViewById(R.id.et_password).isShown());
        ((EditText) verify.findViewById(R.id.et_password)).setText("147258");
        Intent pay = confirm(verify, "111111");
        assertEquals("147258", pay.getStringExtra("password"));
        // The wallet decrypts the password and finds it right: the payment goes on (and answers unpaid).
        PayActivity paying = open(PayActivity.class, pay);
        assertEquals("4906", PayFlow.next(paying).getStringExtra("statusCode"));
    }

    @Test
    public void wrongSmsCodeReturnsToTheCodePageWithItsMessage() throws Exception {
        PayVerifyActivity verify = verifyPage(0.5, "￥0.50");
        Intent pay = confirm(verify, "222222");
        PayActivity paying = open(PayActivity.class, pay);
        for (int i = 0; i < 100 && !paying.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shadowOf(paying).getResultCode());
        shadowOf(verify).receiveResult(pay, shadowOf(paying).getResultCode(), shadowOf(paying).getResultIntent());
        assertEquals("您的短信验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}

package com.pingan.wanlitong.business.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.business.order.util.OrderCenterUtil;
import com.pingan.wanlitong.business.pay.PayFlow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cash part of an order from the order center: paid on the web, the unpaid order is posted and the payment's
 * web page from the server opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void webPaymentOfTheCashPartOpensTheServersPaymentPage() throws Exception {
        Activity orders = PayFlow.logIn();
        OrderCommonBean order = new OrderCommonBean();
        order.setOrderType("2");
        order.setOrderId("O7");
        order.setProductName("保温杯");
        order.setPayPoints("500");
        order.setSumCash("1500");
        order.setPayCash("10.00");
        OrderCenterUtil.skipPayCash(orders, order);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayCashActivity.class.getName(), intent.getComponent().getClassName());

        PayCashActivity page = Robolectric.buildActivity(PayCashActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_pay_web).performClick();
        page.findViewById(R.id.submit).performClick();
        Intent pay = PayFlow.next(page);
        assertEquals(WebPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://mobile.payment.example/wap/cashier.htm?out_trade_no=WO7", pay.getStringExtra("url"));
    }

    /** A store order paid in the payment app: the server's reply on the paid order closes the loading under the success dialog. */
    @Test
    public void thePaidOrdersReplyClosesTheLoading() throws Exception {
        standin.Server.route("/mobileapi/pointsOrPriceSend/getPointsOrPriceSendPage.do", request -> standin.Server.Reply.wlt("{}"));
        Intent intent = new Intent(PayFlow.logIn(), PayCashActivity.class).putExtra("orderSource", 2).putExtra("orderType", 2)
                .putExtra("orderId", "O8").putExtra("productName", "保温杯").putExtra("payMoney", 10.0).putExtra("productNum", "1");
        PayCashActivity page = Robolectric.buildActivity(PayCashActivity.class, intent).setup().get();
        page.buildOrderInfo(); // as the payment app's success (9000) does
        assertTrue(standin.Screens.dialogShows("您已成功购买保温杯"));
        assertFalse(page.findViewById(R.id.view_loading).isShown());
    }
}

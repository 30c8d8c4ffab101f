package com.pingan.wanlitong.business.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.pingan.wanlitong.R;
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

/**
 * The pay page of a pending movie order from the order center: it shows the order and offers the member's balance from
 * the server; the points the member chooses are spent after the SMS code and the rest goes on to the cash payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void pendingMovieOrderSpendsTheChosenPointsAndSendsTheRestToCashPayment() throws Exception {
        Activity orders = PayFlow.logIn();
        UserInfoCommon.getInstance().setUserScore("0");
        OrderCommonBean order = new OrderCommonBean();
        order.setOrderType("3");
        order.setOrderStatus("1001");
        order.setOrderId("G7");
        order.setProductName("星际穿越");
        order.setTicketCount("2");
        order.setSumCash("5000000"); // 10000 yuan: more than any balance
        OrderIntentHelper.handleOrderClick(orders, order);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());

        PayActivity page = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("星际穿越", ((TextView) page.findViewById(R.id.productName)).getText().toString());
        EditText points = (EditText) page.findViewById(R.id.payscore_edit);
        for (int i = 0; i < 100 && points.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        double balance = Double.parseDouble(UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
        assertEquals((int) balance - (int) balance % 5, Integer.parseInt(points.getText().toString())); // the whole balance, to the 5 points of a cent
        // The member uses 10 points: the cash due is the rest at 500 points a yuan.
        points.setText("10");
        assertEquals("￥ 9999.98", ((TextView) page.findViewById(R.id.tvCash)).getText().toString());

        page.findViewById(R.id.obtaincode).performClick();
        assertTrue(standin.Screens.awaitText(page.findViewById(R.id.tv_send), "138"));
        ((EditText) page.findViewById(R.id.verify_edit)).setText("111111");
        page.findViewById(R.id.submit).performClick();
        Intent cash = null;
        for (int i = 0; i < 100 && cash == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            cash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(PayCashActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals("G7", cash.getStringExtra("orderId"));
        assertEquals(10, cash.getIntExtra("payScore", -1));
        assertEquals(9999.98, cash.getDoubleExtra("payMoney", 0), 0.001);
        assertEquals(String.valueOf((long) balance - 10), UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
    }
}

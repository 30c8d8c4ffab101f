package com.pingan.wanlitong.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.activity.ContinuePayActivity;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.common.url.ServerUrl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Members;
import standin.Screens;
import standin.Server;

/**
 * The phone fee (life) orders: the unpaid order, its points paid, pays on in the points wallet for the cash still due, or
 * cancels, which marks it cancelled and gives its points back.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeOrderActivityTest {

    @Test
    public void theUnpaidPhoneFeeOrderPaysOnOrCancelsGivingItsPointsBack() throws Exception {
        Members.logIn();
        Server.start();
        LifeOrderActivity list = Robolectric.buildActivity(LifeOrderActivity.class).setup().get();
        assertTrue(Screens.awaitText(list.listView, "充值金额:50元"));
        View row = list.listView.getAdapter().getView(CouponOrderActivityTest.rowOf(list.listView, "充值金额:50元"), null, list.listView);
        row.findViewById(R.id.tv_continue).performClick(); // 继续支付: the wallet asks the 45 yuan left after its 2,500 points
        OrderPayDetailActivity detail = Robolectric.buildActivity(OrderPayDetailActivity.class, Screens.awaitStarted(list)).setup().get();
        ContinuePayActivity wallet = Robolectric.buildActivity(ContinuePayActivity.class, Screens.awaitStarted(detail)).setup().get();
        assertTrue(Screens.shows(wallet.findViewById(R.id.lv_paid), "2500分"));
        assertTrue(Screens.shows(wallet.findViewById(R.id.lv_not_pay), "￥45.0"));
        long before = balance();
        row.findViewById(R.id.tv_cancel).performClick();
        assertTrue(Screens.dialogShows("确定取消此订单吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        assertTrue(Screens.awaitText(list.listView, "已取消，若付积分则已退回"));
        assertEquals(before + 2500, balance()); // the 5 yuan that it paid in points, at 500 a yuan
        Members.points(before); // the points given back stay out of the later tests' balance
    }

    /** The balance that the stand-in keeps, as the account page reads it. */
    private static long balance() throws Exception {
        try (InputStream in = new URL(ServerUrl.MY_ACCOUNT.getUrl()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("body").getAsJsonObject("result").get("availPoints").getAsLong();
        }
    }
}

package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** A nearby merchant's coupon ("ddcoupondetail:<id>|merchantid:<id>|type:2"): shown, then exchanged for points at the payment. */
@RunWith(RobolectricTestRunner.class)
public class DDExchangeDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheCouponAndExchangingGoesToPayment() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "ddcoupondetail:c1|merchantid:m1|type:2");
        assertEquals(DDExchangeDetailActivity.class.getName(), intent.getComponent().getClassName());

        DDExchangeDetailActivity page = Robolectric.buildActivity(DDExchangeDetailActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(page.findViewById(R.id.coupon_title), "50元代金券"));
        assertTrue(((TextView) page.findViewById(R.id.wlt_points)).getText().toString().contains("800"));

        page.findViewById(R.id.btnExchange).performClick();
        Intent pay = Screens.awaitStarted(page);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(6, pay.getIntExtra("type", 0));
        assertEquals("Wc1", pay.getStringExtra("productId"));
        assertEquals("50元代金券", pay.getStringExtra("productName"));
        assertEquals(800.0, pay.getDoubleExtra("score", 0), 0.001);
    }
}

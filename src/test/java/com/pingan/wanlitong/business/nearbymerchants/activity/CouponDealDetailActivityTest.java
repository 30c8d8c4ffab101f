package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** The points coupon of the "maidanglao" keyword: its points and merchants; the footer opens all its merchants. */
@RunWith(RobolectricTestRunner.class)
public class CouponDealDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheCouponAndItsFooterOpensAllMerchants() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "maidanglao");
        assertEquals(CouponDealDetailActivity.class.getName(), intent.getComponent().getClassName());

        CouponDealDetailActivity page = Robolectric.buildActivity(CouponDealDetailActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(page.findViewById(R.id.coupon_title), "早餐套餐券"));
        assertEquals("1500分", ((TextView) page.findViewById(R.id.current_score)).getText().toString());
        assertEquals("有效期至 : 2027-06-30", ((TextView) page.findViewById(R.id.expdate)).getText().toString());
        ListView merchants = (ListView) page.findViewById(R.id.merchant_listview);
        assertTrue(Screens.shows(merchants, "快餐福田店"));
        assertTrue(Screens.shows(merchants, "查看全部12家商户"));

        ((View) page.findViewById(R.id.footerText).getParent()).performClick();
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(AboutMerchantsActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("m5", all.getStringExtra("merchantId"));
    }
}

/*
 * Opens the merchant detail screen in two ways, from a keyword with the id after the colon and
 * from a bare intent holding only the merchantId extra. Both tests wait with Screens.awaitText for
 * the store address the server sends. The first test checks the offer, deadline and average-spend
 * labels as formatted text. The second clicks the two buttons and builds each started intent into
 * OtherPreferentialMerchantsActivity, whose list must show a store of the same chain or a nearby
 * merchant.
 */
package com.pingan.wanlitong.business.preferentialmerchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * A preferential merchant: "specialmerchantdetail:<id>" shows the merchant, its offer and until when it runs; its other
 * stores and the merchants around it open from it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferentialMerchantDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheMerchantAndItsOffer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "specialmerchantdetail:pm1");

        PreferentialMerchantDetailActivity page = Robolectric.buildActivity(PreferentialMerchantDetailActivity.class, intent).setup().get();
        // The address is the only field waited for; the labels below are read at once, so they
        // must already be set when it appears.
        assertTrue(Screens.awaitText(page.findViewById(R.id.storeAddress), "益田路6号"));
        assertEquals("万里通会员95折", ((TextView) page.findViewById(R.id.merchant_coupon)).getText().toString());
        assertEquals("2027-06-30", ((TextView) page.findViewById(R.id.tv_special_deadline)).getText().toString());
        // The average spend is expected with the 元 unit written after the amount.
        assertEquals("40元", ((TextView) page.findViewById(R.id.tv_special_average)).getText().toString());
    }

    @Test
    public void itsOtherStoresAndTheMerchantsAroundItOpenFromTheDetail() throws Exception {
        // Only the merchantId extra is passed here, so the detail has to load without the keyword
        // path or a city id.
        PreferentialMerchantDetailActivity page = Robolectric.buildActivity(PreferentialMerchantDetailActivity.class,
                new Intent().putExtra("merchantId", "pm1")).setup().get();
        assertTrue(Screens.awaitText(page.findViewById(R.id.storeAddress), "益田路6号"));

        // Both buttons start the same activity class; only the list each one shows tells the two
        // apart.
        page.findViewById(R.id.btnOther).performClick();
        OtherPreferentialMerchantsActivity others = Robolectric.buildActivity(OtherPreferentialMerchantsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(Screens.awaitText(others.findViewById(R.id.listView), "星巴克海岸城店"));

        page.findViewById(R.id.btnSurround).performClick();
        OtherPreferentialMerchantsActivity around = Robolectric.buildActivity(OtherPreferentialMerchantsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(Screens.awaitText(around.findViewById(R.id.listView), "太平洋咖啡"));
    }
}

/*
 * Drives the coupon page that the "maidanglao" keyword resolves to and checks its points, expiry,
 * the nearby merchants with their distances, and the footer that opens all the city's merchants. A
 * second pass inside standin.Places.inBeijing reopens the page to show that the merchant list
 * follows the member's city. The exchange test sets the member's balance below and then above the
 * 1500-point price. It expects a refusal dialog first and a payment intent second, then restores
 * the original balance in a finally block. open() is the shared helper that resolves the keyword
 * and waits for the title.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/**
 * The points coupon of the "maidanglao" keyword: its points and the merchants of the member's city with their distance
 * (in metres, km, or 附近 where the member stands); the footer lists all
 * its merchants of the city; its exchange goes to payment when the member's balance covers its price and says so when not.
 */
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
        // Only the title is awaited; the fields after it are asserted without waiting, on the
        // basis that they are filled by the time the title shows.
        assertTrue(Screens.awaitText(page.findViewById(R.id.coupon_title), "早餐套餐券"));
        assertEquals("1500分", ((TextView) page.findViewById(R.id.current_score)).getText().toString());
        assertEquals("有效期至 : 2027-06-30", ((TextView) page.findViewById(R.id.expdate)).getText().toString());
        ListView merchants = (ListView) page.findViewById(R.id.merchant_listview);
        assertTrue(Screens.shows(merchants, "快餐福田店"));
        assertTrue(Screens.shows(merchants, "408.3m"));
        assertTrue(Screens.shows(merchants, "查看全部2家商户"));

        ((View) page.findViewById(R.id.footerText).getParent()).performClick();
        // The footer text's parent row takes the click, and the intent it starts carries the
        // coupon's merchant id m5 to the all-merchants list.
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(AboutMerchantsActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("m5", all.getStringExtra("merchantId"));
        AboutMerchantsActivity stores = Robolectric.buildActivity(AboutMerchantsActivity.class, all).setup().get();
        assertTrue(Screens.awaitText(stores.findViewById(R.id.listView), "快餐南山店"));
        // The store that the Beijing pass shows is left out here, so the list is limited to the
        // member's current city.
        assertFalse(Screens.shows(stores.findViewById(R.id.listView), "快餐王府井店"));

        // Inside inBeijing the member stands in another city, so the list switches to that city's
        // stores, and 附近 replaces the distance for a merchant where the member stands.
        standin.Places.inBeijing(() -> {
            ListView beijing = (ListView) open().findViewById(R.id.merchant_listview);
            assertTrue(Screens.awaitText(beijing, "快餐王府井店"));
            assertFalse(Screens.shows(beijing, "快餐福田店"));
            assertTrue(Screens.shows(beijing, "附近"));
        });
    }

    @Test
    public void exchangeTakesThePriceFromTheMembersBalanceOrSaysItIsShort() throws Exception {
        standin.Members.logIn();
        // points(1000) sets the balance and returns the previous one; had keeps it for the finally
        // block so later tests see the original balance.
        long had = standin.Members.points(1000);
        try {
            CouponDealDetailActivity page = open();
            page.findViewById(R.id.exchange).performClick();
            // With 1000 points against the 1500-point price, the dialog shows and no activity
            // starts.
            assertTrue(Screens.dialogShows("您的余额不支持兑换"));
            assertNull(shadowOf(page).getNextStartedActivity());

            standin.Members.points(2000);
            page = open();
            page.findViewById(R.id.exchange).performClick();
            // With 2000 points the exchange goes through, and awaitStarted waits for the start
            // instead of reading it at once as the footer click did.
            Intent pay = Screens.awaitStarted(page);
            assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
            // Type 10 and product c5 identify this coupon at payment, and score carries the
            // 1500-point price as a double.
            assertEquals(10, pay.getIntExtra("type", 0));
            assertEquals("c5", pay.getStringExtra("productId"));
            assertEquals(1500.0, pay.getDoubleExtra("score", 0), 0.001);
        } finally {
            standin.Members.points(had);
        }
    }

    private static CouponDealDetailActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDealDetailActivity page = Robolectric.buildActivity(CouponDealDetailActivity.class,
                WLTTools.getResultIntent(host, "maidanglao")).setup().get();
        assertTrue(Screens.awaitText(page.findViewById(R.id.coupon_title), "早餐套餐券"));
        return page;
    }
}

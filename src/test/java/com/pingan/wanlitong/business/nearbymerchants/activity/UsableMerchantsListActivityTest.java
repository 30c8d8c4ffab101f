/*
 * Checks that the consumer-guide list shows the details of the merchant it was opened for,
 * reaching it by two routes: from a nearby merchant's detail page through the guide helper, and
 * from a coupon detail's usable-merchant link. Each screen is built by hand from the intent the
 * previous one started, read from that screen's Robolectric shadow. Every list is awaited before
 * its text is read, because its rows arrive after setup returns.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * A nearby merchant's consumer guide: its guide entry shows the merchant's own opening time, way and other information, as
 * the stores where a coupon can be used show theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class UsableMerchantsListActivityTest {

    /**
     * Runs once, before any detail or guide page is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void guideEntryShowsTheMerchantsOwnOpeningTimeAndWay() throws Exception {
        // The detail page for m1 is recognised by its address before its guide entry is opened.
        UsableMerchantsListActivity page = guide("m1", "福华路8号");
        View list = page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(list, "10:00-22:00"));
        assertTrue(Screens.shows(list, "地铁1号线会展中心站D出口"));
        assertTrue(Screens.shows(list, "可停车，有包间"));
        // The title is the same for any guide, whichever merchant opened it.
        assertEquals("消费指南", page.getSupportActionBar().getTitle().toString());

        // A second merchant's guide shows its own hours and route and none of m1's, so the rows
        // come from the merchant that was passed in.
        View other = guide("m3", "福华路10号").findViewById(R.id.listView);
        assertTrue(Screens.awaitText(other, "09:30-21:00"));
        assertTrue(Screens.shows(other, "地铁4号线市民中心站B出口"));
        assertFalse(Screens.shows(other, "10:00-22:00"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The keyword packs the coupon, merchant and type as name:value pairs joined by pipes
        // after the ddcoupondetail prefix.
        DDShowDetailActivity coupon = Robolectric.buildActivity(DDShowDetailActivity.class,
                WLTTools.getResultIntent(host, "ddcoupondetail:h2|merchantid:m2|type:1")).setup().get();
        assertTrue(Screens.awaitText(coupon.findViewById(R.id.coupon_title), "出示送甜品"));
        // The usable-merchant link starts the same guide screen, here for the coupon's store.
        coupon.findViewById(R.id.usable_merchant).performClick();
        View store = Robolectric.buildActivity(UsableMerchantsListActivity.class, shadowOf(coupon).getNextStartedActivity()).setup().get()
                .findViewById(R.id.listView);
        assertTrue(Screens.awaitText(store, "11:00-21:30"));
        assertTrue(Screens.shows(store, "地铁1号线国贸站A出口"));
        assertTrue(Screens.shows(store, "商场内停车"));
    }

    /** The guide that a nearby merchant's guide entry opens. */
    private static UsableMerchantsListActivity guide(String merchantId, String address) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NearbyMerchantDetailActivity detail = Robolectric.buildActivity(NearbyMerchantDetailActivity.class,
                WLTTools.getResultIntent(host, "ddmerchantdetail:" + merchantId)).setup().get();
        // Waiting for the address lets the detail page finish loading before its guide entry is
        // tapped.
        assertTrue(Screens.awaitText(detail.findViewById(R.id.storeAddress), address));
        detail.findViewById(R.id.consumeGuideLayout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Fails right here if the guide entry starts some other screen, before that screen is
        // built.
        assertEquals(UsableMerchantsListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UsableMerchantsListActivity.class, intent).setup().get();
    }
}

package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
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

/** A nearby merchant's consumer guide: its guide entry shows the merchant's opening time and how to get there. */
@RunWith(RobolectricTestRunner.class)
public class UsableMerchantsListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void guideEntryShowsOpeningTimeAndWay() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NearbyMerchantDetailActivity detail = Robolectric.buildActivity(NearbyMerchantDetailActivity.class,
                WLTTools.getResultIntent(host, "ddmerchantdetail:m1")).setup().get();
        assertTrue(Screens.awaitText(detail.findViewById(R.id.storeAddress), "福华路8号"));

        detail.findViewById(R.id.consumeGuideLayout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(UsableMerchantsListActivity.class.getName(), intent.getComponent().getClassName());
        UsableMerchantsListActivity page = Robolectric.buildActivity(UsableMerchantsListActivity.class, intent).setup().get();
        View list = page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(list, "10:00-22:00"));
        assertTrue(Screens.shows(list, "地铁1号线"));
        assertEquals("消费指南", page.getSupportActionBar().getTitle().toString());
    }
}

package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** Nearby merchants: "ddmerchantlist" lists the merchants around the user's location; a row opens the merchant. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMerchantsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordListsTheMerchantsAroundAndARowOpensOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "ddmerchantlist");
        assertEquals(NearbyMerchantsActivity.class.getName(), intent.getComponent().getClassName());

        NearbyMerchantsActivity page = Robolectric.buildActivity(NearbyMerchantsActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(list, "绿茶餐厅"));
        assertTrue(Screens.shows(list, "福华路8号"));
        assertTrue(Screens.shows(list, "800.0m"));
        assertTrue(Screens.shows(page.getSupportActionBar(), "深圳"));

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(NearbyMerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("merchantId"));
    }
}

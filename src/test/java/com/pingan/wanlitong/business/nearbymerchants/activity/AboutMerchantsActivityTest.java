/*
 * Opens merchant m1's detail through the "ddmerchantdetail:m1" keyword intent and waits for its
 * address to load. It then taps the other-stores entry and builds the list screen from the intent
 * that tap started. The checks are that the list holds another store of the brand, leaves out the
 * opened merchant's own address, and titles its bar 其他门店. The server is started once before the
 * test because both screens load their data from it.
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

/** A nearby merchant's other stores: its "other stores" entry lists the brand's stores, the merchant itself left out. */
@RunWith(RobolectricTestRunner.class)
public class AboutMerchantsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void otherStoresEntryListsTheBrandsOtherStores() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NearbyMerchantDetailActivity detail = Robolectric.buildActivity(NearbyMerchantDetailActivity.class,
                WLTTools.getResultIntent(host, "ddmerchantdetail:m1")).setup().get();
        // The wait holds until the detail's data has arrived, so the entry tapped next belongs to
        // a loaded merchant.
        assertTrue(Screens.awaitText(detail.findViewById(R.id.storeAddress), "福华路8号"));

        detail.findViewById(R.id.otherLayout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(AboutMerchantsActivity.class.getName(), intent.getComponent().getClassName());
        AboutMerchantsActivity page = Robolectric.buildActivity(AboutMerchantsActivity.class, intent).setup().get();
        View list = page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(list, "绿茶餐厅国贸店"));
        // The opened merchant's own address must be absent: the list shows the brand's other
        // stores only.
        assertFalse(Screens.shows(list, "福华路8号"));
        assertEquals("其他门店", page.getSupportActionBar().getTitle().toString());
    }
}

package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * A nearby merchant: "ddmerchantdetail:<id>" shows its address, offers and the coupons to exchange for points; its
 * address opens the map with the merchant marked.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyMerchantDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheMerchantAndItsCoupons() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "ddmerchantdetail:m1");

        NearbyMerchantDetailActivity page = Robolectric.buildActivity(NearbyMerchantDetailActivity.class, intent).setup().get();
        TextView address = (TextView) page.findViewById(R.id.storeAddress);
        assertTrue(Screens.awaitText(address, "福华路8号"));
        assertEquals("1.2万次", ((TextView) page.findViewById(R.id.browseTimes)).getText().toString());
        assertEquals("全单9折", ((TextView) page.findViewById(R.id.saleInfo)).getText().toString());
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "50元代金券"));
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "所需积分:4000分"));

        page.findViewById(R.id.addressLayout).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        MyMapActivity mapPage = Robolectric.buildActivity(MyMapActivity.class, map).setup().get();
        assertTrue(Screens.awaitText(mapPage.getWindow().getDecorView(), "绿茶餐厅"));
    }
}

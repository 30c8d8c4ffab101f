package com.pingan.wanlitong.business.preferentialmerchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Preferential merchants: "specialmerchantlist" lists the merchants near the user, with the user's address and the
 * city of the first merchant; a row opens the merchant.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferentialMerchantActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordListsTheMerchantsNearTheUsersAddressAndARowOpensOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "specialmerchantlist");
        assertEquals(PreferentialMerchantActivity.class.getName(), intent.getComponent().getClassName());

        PreferentialMerchantActivity page = Robolectric.buildActivity(PreferentialMerchantActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(page.findViewById(R.id.name_city), "深圳"));
        assertTrue(Screens.shows(list, "星巴克"));
        assertTrue(Screens.shows(list, "500.0m"));
        assertTrue(((TextView) page.findViewById(R.id.user_location)).getText().toString().endsWith("广东省深圳市福田区深南大道"));

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(PreferentialMerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("pm1", detail.getStringExtra("merchantId"));
        assertEquals("2", detail.getStringExtra("currentCityId"));
    }
}

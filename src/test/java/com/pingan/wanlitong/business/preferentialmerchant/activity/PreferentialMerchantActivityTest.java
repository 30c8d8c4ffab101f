/*
 * Exercises the merchant list screen against standin.Server. It first checks that the keyword
 * intent from WLTTools targets the list activity, then builds the activity and polls it with the
 * Screens helpers until the server's rows, the user's address and the first merchant's city show.
 * Three paths are covered: the first load with a row click, a failed first load that is asked
 * again after pause and resume, and the title-bar search with a name that matches nothing and then
 * one that matches. The test that overrides a route registers the returned route again in finally.
 */
package com.pingan.wanlitong.business.preferentialmerchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Screens;

/**
 * Preferential merchants: "specialmerchantlist" lists the merchants of the user's city, nearest first, with the user's
 * address and the city of the first merchant; a row opens the merchant; a name searched from the title's search bar lists
 * the merchants with it, or shows that there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferentialMerchantActivityTest {

    /**
     * Started once for the whole class; every test below needs it to answer the merchant list
     * request.
     */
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
        // The city label is filled from the server's answer, so awaitText waits for it; the list
        // rows and the address are checked after that without waiting.
        assertTrue(Screens.awaitText(page.findViewById(R.id.name_city), "深圳"));
        assertTrue(Screens.shows(list, "星巴克"));
        // The distance column is expected as metres with one decimal place, as 500.0m.
        assertTrue(Screens.shows(list, "500.0m"));
        assertTrue(((TextView) page.findViewById(R.id.user_location)).getText().toString().endsWith("广东省深圳市福田区深南大道"));

        // A click at position 0 with a null view still reaches the list's item-click listener; the
        // started intent must carry the merchant id and the list's city id.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(PreferentialMerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("pm1", detail.getStringExtra("merchantId"));
        assertEquals("2", detail.getStringExtra("currentCityId"));

        // Inside standin.Places.inBeijing the same intent builds a fresh page, which must list a
        // Beijing store and none of the Shenzhen merchant's address text.
        standin.Places.inBeijing(() -> {
            View beijing = Robolectric.buildActivity(PreferentialMerchantActivity.class, intent).setup().get().findViewById(R.id.listView);
            assertTrue(Screens.awaitText(beijing, "星巴克国贸店"));
            assertFalse(Screens.shows(beijing, "益田路6号"));
        });
    }

    @Test
    public void aFirstListThatFailedIsAskedAgainWhenThePageComesBack() throws Exception {
        // The override answers the list path with status 9999, so the first load fails and the
        // page shows its connect-failed dialog.
        String path = "/api/act/wlto2o/st/merchant_list";
        standin.Server.Route own = standin.Server.route(path, request -> standin.Server.Reply.json("{\"statusCode\":\"9999\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<PreferentialMerchantActivity> page = Robolectric.buildActivity(PreferentialMerchantActivity.class,
                WLTTools.getResultIntent(host, "specialmerchantlist")).setup();
        try {
            assertTrue(Screens.dialogShows(page.get().getString(R.string.network_error_connect_failed)));
        } finally {
            standin.Server.route(path, own);
        }
        // Pausing and resuming the same controller is what triggers the list request again; with
        // the normal route back in place, the rows appear.
        page.pause().resume();
        assertTrue(Screens.awaitText(page.get().findViewById(R.id.listView), "星巴克"));
    }

    @Test
    public void aSearchedNameListsTheMerchantsWithItOrShowsThatThereAreNone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferentialMerchantActivity page = Robolectric.buildActivity(PreferentialMerchantActivity.class,
                WLTTools.getResultIntent(host, "specialmerchantlist")).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(list, "星巴克"));
        ViewGroup titleButtons = (ViewGroup) page.findViewById(R.id.llyt_container);
        // The search button is taken as the last child of the title's button container, so adding
        // a button after it would change what this clicks.
        titleButtons.getChildAt(titleButtons.getChildCount() - 1).performClick();
        assertTrue(page.findViewById(R.id.search_text).isShown());

        ((EditText) page.findViewById(R.id.search_text)).setText("麦当劳");
        page.findViewById(R.id.btnSearch).performClick();
        // Waits up to 200 rounds of 25 ms, about five seconds, idling the main looper each round
        // so the search reply's callback runs, until the empty view shows.
        for (int i = 0; i < 200 && !page.findViewById(R.id.emptyView).isShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.findViewById(R.id.emptyView).isShown());
        assertFalse(list.isShown());

        ((EditText) page.findViewById(R.id.search_text)).setText("星巴");
        page.findViewById(R.id.btnSearch).performClick();
        for (int i = 0; i < 200 && !list.isShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Screens.shows(list, "星巴克"));
        assertFalse(page.findViewById(R.id.emptyView).isShown());
    }
}

/*
 * Checks that the group-buying keyword opens the home page, that its deal list follows the city
 * saved in AppPrefs, and that a deal row starts the detail page with that deal's id. The city is
 * set before each page is built, since a page built after a change loads the other city's deals.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** Group buying: the "dianpingtuangou" keyword opens the deals of the chosen city; a deal opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class DianPingHomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheCitysDealsAndADealOpensItsDetail() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "dianpingtuangou");
        // The keyword resolves to the home page before any page is built.
        assertEquals(DianPingHomeActivity.class.getName(), intent.getComponent().getClassName());

        DianPingHomeActivity page = Robolectric.buildActivity(DianPingHomeActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(page.dealListView, "双人套餐"));
        assertTrue(Screens.shows(page.dealListView, "320人购买"));
        assertTrue(Screens.shows(page.dealListView, "美食"));

        // ListView positions count header rows, so the first deal sits at getHeaderViewsCount();
        // with one header, that is position 1.
        int row = page.dealListView.getHeaderViewsCount();
        page.dealListView.performItemClick(null, row, row);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DianPingDealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1-100", detail.getStringExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID));

        AppPrefs.getInstance().setSelectCity("北京");
        DianPingHomeActivity beijing = Robolectric.buildActivity(DianPingHomeActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(beijing.dealListView, "烤鸭双人餐"));
        // The first city's deal must be gone, so the list holds the new city's deals alone.
        assertFalse(Screens.shows(beijing.dealListView, "双人套餐"));
        // Puts back the city the test began with.
        AppPrefs.getInstance().setSelectCity("深圳");
    }
}

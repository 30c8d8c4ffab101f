/*
 * Drives the nearby-merchants screen under Robolectric against the server that standin.Server
 * starts. Each test builds a bare host activity, resolves the "ddmerchantlist" keyword through
 * WLTTools.getResultIntent and builds NearbyMerchantsActivity from that intent. The list fills
 * after setup returns, so every test first waits with Screens.awaitText for a known row before it
 * reads or taps rows. Started screens are never launched: their intents are read back from the
 * page's Robolectric shadow. The city test chains the city list by hand and feeds that list's
 * intent back to the page that is still open, through its controller.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.movie.bean.City;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Screens;

/**
 * Nearby merchants: "ddmerchantlist" lists the merchants of the user's city with their distance; a row opens the merchant,
 * the footer row below them nothing; a city chosen in the city list (which hands it to the page already open) lists that
 * city's merchants; a name no city has finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyMerchantsActivityTest {

    /**
     * Runs once for the whole class, before any page is built, so the server is already running
     * when a page asks for its rows during setup.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordListsTheMerchantsAroundAndARowOpensOne() throws Exception {
        // A plain activity is enough here, because it only serves as the Context that WLTTools
        // needs to turn the keyword into an intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "ddmerchantlist");
        // Checks the routing first, so a failure here points at the keyword's mapping rather than
        // at the list page.
        assertEquals(NearbyMerchantsActivity.class.getName(), intent.getComponent().getClassName());

        NearbyMerchantsActivity page = Robolectric.buildActivity(NearbyMerchantsActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        // awaitText waits until the row appears; the shows checks after it read what is already
        // drawn and do not wait.
        assertTrue(Screens.awaitText(list, "绿茶餐厅"));
        assertTrue(Screens.shows(list, "福华路8号"));
        // The first merchant's distance shows as 400.0 with the metre suffix.
        assertTrue(Screens.shows(list, "400.0m"));
        assertTrue(Screens.shows(list, "外婆家"));
        // This merchant belongs to another city, so it is absent before the switch; the city test
        // finds it after choosing Beijing.
        assertFalse(Screens.shows(list, "全聚德"));
        // The action bar shows the city whose merchants the list holds.
        assertTrue(Screens.shows(page.getSupportActionBar(), "深圳"));

        // Position 0 is the first merchant. The row view is passed as null, and performItemClick
        // hands the position and id to the list's click listener.
        list.performItemClick(null, 0, 0);
        // getNextStartedActivity gives the intent the page started without running the detail
        // screen.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(NearbyMerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row opens the detail for merchant id m1.
        assertEquals("m1", detail.getStringExtra("merchantId"));
    }

    @Test
    public void aTapOnTheFooterRowBelowTheMerchantsOpensNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NearbyMerchantsActivity page = Robolectric.buildActivity(NearbyMerchantsActivity.class,
                WLTTools.getResultIntent(host, "ddmerchantlist")).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(list, "绿茶餐厅"));

        // The adapter's count includes the footer, so the last position is count minus one; with
        // three rows in all, for example, the footer is at position 2.
        int footer = list.getAdapter().getCount() - 1;
        list.performItemClick(null, footer, footer);
        // Null means the tap started no activity at all.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anotherCityChosenInTheCityListListsThatCitysMerchants() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller is kept, not just the activity, so that a new intent can later be
        // delivered to this same page.
        ActivityController<NearbyMerchantsActivity> controller = Robolectric.buildActivity(NearbyMerchantsActivity.class,
                WLTTools.getResultIntent(host, "ddmerchantlist")).setup();
        NearbyMerchantsActivity page = controller.get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(list, "绿茶餐厅"));

        // The city button is part of the action bar's view, so it is looked up through the action
        // bar and not through the page.
        page.getSupportActionBar().findViewById(R.id.action_bar_city_btn).performClick();
        Intent cities = shadowOf(page).getNextStartedActivity();
        // The city list is built from the exact intent the page started, so every extra it carries
        // reaches the list.
        CityListActivity cityList = Robolectric.buildActivity(CityListActivity.class, cities).setup().get();
        ListView cityRows = (ListView) cityList.findViewById(R.id.listview_city);
        assertTrue(Screens.shows(cityRows, "热门城市"));
        EditText search = (EditText) cityList.findViewById(R.id.search_text);
        // A text that no city matches leaves no rows and fills the no-results label checked below.
        search.setText("xyz");
        assertEquals("抱歉，无搜索结果！", ((TextView) cityList.findViewById(R.id.citylist_none)).getText().toString());
        // Clearing the search restores the full list before the rows are scanned by name.
        search.setText("");
        // Stays -1 only if no row's City has that name.
        int beijing = -1;
        // The loop has no break, so if the name occurs more than once the last matching row is the
        // one clicked.
        for (int i = 0; i < cityRows.getAdapter().getCount(); i++) {
            if ("北京市".equals(((City) cityRows.getAdapter().getItem(i)).getCityName())) {
                beijing = i;
            }
        }
        cityRows.performItemClick(null, beijing, beijing);
        // The choice comes back as a started intent aimed at the nearby-merchants page.
        Intent chosen = shadowOf(cityList).getNextStartedActivity();
        assertEquals(NearbyMerchantsActivity.class.getName(), chosen.getComponent().getClassName());

        // newIntent hands the intent to the open page through onNewIntent instead of building a
        // second page, so the same list view is refilled.
        controller.newIntent(chosen);
        assertTrue(Screens.awaitText(list, "全聚德"));
        assertTrue(Screens.shows(list, "绿茶餐厅国贸店"));
        // A merchant of the first city is gone, which shows that the list was replaced and not
        // appended to.
        assertFalse(Screens.shows(list, "外婆家"));
        assertTrue(Screens.shows(page.getSupportActionBar(), "北京"));
    }
}

/*
 * Checks the category home opened by "dianpingcategoryhome:美食" with the city set to 深圳. One test
 * checks that hot deals and an area name show. Another recreates the page and checks that its
 * fragment container ends with a single child still showing the deals. A third taps the nearby
 * entry and checks that GrouponCouponsActivity opens titled 附近团购 and lists a nearby merchant.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Screens;

/** A category's group-buying home: "dianpingcategoryhome:美食" shows the category's hot deals; its nearby entry lists the deals nearby. */
@RunWith(RobolectricTestRunner.class)
public class DianPingCategoryHomeActivityTest {

    /**
     * Started once for the class, so all three tests share one server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheCategorysHotDeals() throws Exception {
        // The city is set before the page is built, so each test sees the same city's deals.
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "dianpingcategoryhome:美食");
        assertEquals(DianPingCategoryHomeActivity.class.getName(), intent.getComponent().getClassName());

        DianPingCategoryHomeActivity page = Robolectric.buildActivity(DianPingCategoryHomeActivity.class, intent).setup().get();
        // The whole window is searched, since the deals and the area name sit in different parts
        // of the page.
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), "双人套餐"));
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "华强北"));
    }

    @Test
    public void aRecreatedPageShowsTheCategorysHomeOnce() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<DianPingCategoryHomeActivity> controller = Robolectric.buildActivity(DianPingCategoryHomeActivity.class,
                RequestParamsBuilder.buildKeywordIntent(host, "dianpingcategoryhome:美食")).setup();
        assertTrue(Screens.awaitText(controller.get().getWindow().getDecorView(), "双人套餐"));

        // recreate destroys the activity and builds it again from its saved state, as on a
        // rotation.
        controller.recreate();
        ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.fragment_container);
        assertTrue(Screens.awaitText(container, "双人套餐"));
        // A single child shows the category home was not added a second time on recreation.
        assertEquals(1, container.getChildCount());
        // Settling lets answers still in flight land before the next test.
        Screens.settle();
    }

    @Test
    public void theNearbyEntryListsTheDealsNearby() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DianPingCategoryHomeActivity page = Robolectric.buildActivity(DianPingCategoryHomeActivity.class,
                RequestParamsBuilder.buildKeywordIntent(host, "dianpingcategoryhome:美食")).setup().get();
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), "双人套餐"));

        page.findViewById(R.id.rl_dianping_fujin).performClick();
        Intent nearby = shadowOf(page).getNextStartedActivity();
        assertEquals(GrouponCouponsActivity.class.getName(), nearby.getComponent().getClassName());
        GrouponCouponsActivity list = Robolectric.buildActivity(GrouponCouponsActivity.class, nearby).setup().get();
        // The title comes from the intent the nearby entry sends, so it must read 附近团购.
        assertEquals("附近团购", list.getSupportActionBar().getTitle().toString());
        assertTrue(Screens.awaitText(list.findViewById(R.id.listView), "小肥羊"));
    }
}

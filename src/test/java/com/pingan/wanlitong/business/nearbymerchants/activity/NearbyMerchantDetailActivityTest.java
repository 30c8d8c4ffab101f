/*
 * Opens merchant pages through "ddmerchantdetail:<id>" and follows each thing they link to. The
 * first test checks m1's address, browse count, offer and exchange coupon, then opens the map from
 * the address. The second walks m1's show and exchange coupon lists and its guide, nearby and help
 * entries. It also checks that nearby passes on the cityId and currentCityId the page was opened
 * with, that m2 hides the entries it lacks but keeps other stores, and that the unknown id m404
 * ends in a 无此商户 dialog. open() waits for the address unless it is given null. click() requires an
 * entry to be shown with a height before tapping it.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.business.storefront.activity.HelpInfoActivity;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * A nearby merchant: "ddmerchantdetail:<id>" shows its address, offers and the coupons to exchange for points; its
 * address opens the map with the merchant marked; the coupons to show open their page, a third party's coupon its
 * detail, and the entries the merchant has open its guide, other stores, the merchants around (in the city it was opened
 * with) and the exchange help.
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
        // The address is awaited first; the browse count, offer and coupon text below are read
        // without waiting once it shows.
        assertTrue(Screens.awaitText(address, "福华路8号"));
        assertEquals("1.2万次", ((TextView) page.findViewById(R.id.browseTimes)).getText().toString());
        assertEquals("全单9折", ((TextView) page.findViewById(R.id.saleInfo)).getText().toString());
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "50元代金券"));
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "所需积分:800分"));

        page.findViewById(R.id.addressLayout).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        MyMapActivity mapPage = Robolectric.buildActivity(MyMapActivity.class, map).setup().get();
        // The map page is built from the started intent, and the merchant's name is awaited
        // because it appears only after the page loads.
        assertTrue(Screens.awaitText(mapPage.getWindow().getDecorView(), "绿茶餐厅"));
    }

    @Test
    public void theMerchantsCouponScreensAndEntriesOpenFromItsDetail() throws Exception {
        NearbyMerchantDetailActivity page = open("m1", "福华路8号");
        ListView show = (ListView) page.findViewById(R.id.saleListView);
        assertTrue(Screens.shows(show, "出示立减10元"));
        // getView with a null convert view inflates row 0 afresh, so its button can be tapped
        // without the list being laid out.
        show.getAdapter().getView(0, null, show).findViewById(R.id.showBtn).performClick();
        Intent showPage = shadowOf(page).getNextStartedActivity();
        assertEquals(DDShowDetailActivity.class.getName(), showPage.getComponent().getClassName());
        DDShowDetailActivity coupon = Robolectric.buildActivity(DDShowDetailActivity.class, showPage).setup().get();
        assertTrue(Screens.awaitText(coupon.findViewById(R.id.coupon_title), "出示立减10元"));

        ListView exchange = (ListView) page.findViewById(R.id.exchangeListView);
        exchange.getAdapter().getView(0, null, exchange).findViewById(R.id.detailBtn).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DDExchangeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The exchange detail receives coupon id c1, the same coupon DDExchangeDetailActivityTest
        // opens by keyword.
        assertEquals("c1", detail.getStringExtra("couponId"));

        // The guide entry opens the usable-merchants list; only its target class is checked.
        assertEquals(UsableMerchantsListActivity.class.getName(), click(page, R.id.consumeGuideLayout).getComponent().getClassName());
        AboutMerchantsActivity around = Robolectric.buildActivity(AboutMerchantsActivity.class, click(page, R.id.nearbyLayout)).setup().get();
        assertTrue(Screens.awaitText(around.findViewById(R.id.listView), "外婆家"));
        // The around list leaves out the brand's other store that the other-stores list shows, so
        // the two entries list different merchants.
        assertFalse(Screens.shows(around.findViewById(R.id.listView), "绿茶餐厅国贸店"));
        // Built with explicit extras instead of the keyword so that cityId and currentCityId can
        // be set, which lets the next lines check that the nearby entry passes both on unchanged.
        NearbyMerchantDetailActivity inCity = Robolectric.buildActivity(NearbyMerchantDetailActivity.class, new Intent()
                .putExtra("merchantId", "m1").putExtra("cityId", "2").putExtra("currentCityId", "1")).setup().get();
        assertTrue(Screens.awaitText(inCity.findViewById(R.id.storeAddress), "福华路8号"));
        Intent aroundInCity = click(inCity, R.id.nearbyLayout);
        assertEquals("2", aroundInCity.getStringExtra("cityId"));
        assertEquals("1", aroundInCity.getStringExtra("currentCityId"));
        Intent help = click(page, R.id.exchangeLayout);
        assertEquals(HelpInfoActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("到店出示券码，由店员核销后即可使用。", help.getStringExtra("helpinfo"));

        NearbyMerchantDetailActivity other = open("m2", "建国门外大街1号");
        assertTrue(Screens.shows(other.findViewById(R.id.saleListView), "出示送甜品"));
        // m2 lacks the guide, help and exchange entries, so they are not shown, while its
        // other-stores entry still is.
        assertTrue(other.findViewById(R.id.otherLayout).isShown());
        assertFalse(other.findViewById(R.id.consumeGuideLayout).isShown());
        assertFalse(other.findViewById(R.id.exchangeLayout).isShown());
        assertFalse(other.findViewById(R.id.duiLayout).isShown());

        // A null address skips the wait because an unknown merchant never fills it; the error
        // dialog is awaited instead.
        open("m404", null);
        assertTrue(Screens.dialogShows("无此商户"));
    }

    private static NearbyMerchantDetailActivity open(String merchantId, String address) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NearbyMerchantDetailActivity page = Robolectric.buildActivity(NearbyMerchantDetailActivity.class,
                WLTTools.getResultIntent(host, "ddmerchantdetail:" + merchantId)).setup().get();
        if (address != null) {
            assertTrue(Screens.awaitText(page.findViewById(R.id.storeAddress), address));
        }
        return page;
    }

    /**
     * Asserts the entry is shown with a nonzero height, so a tap never lands on an entry a user
     * could not see. It returns the intent the tap started, or null if nothing started.
     */
    private static Intent click(Activity page, int id) {
        View entry = page.findViewById(id);
        assertTrue(entry.isShown() && entry.getHeight() > 0);
        entry.performClick();
        return shadowOf(page).getNextStartedActivity();
    }
}

/*
 * Opens the show coupon h1 of merchant m1 through the "type:1" keyword and checks its days left,
 * store count and views. It then follows the page's two entries. The first is the stores list,
 * built from the intent its entry starts. The second is the QR page, whose intent carries the
 * picture's address and whose title repeats the coupon's. Coupon h2 of m2 is opened last to check
 * that the page shows each coupon's own counts rather than h1's.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * A coupon to show at the merchant ("ddcoupondetail:<id>|merchantid:<id>|type:1"): its days left, views and stores as its data
 * holds them; the stores entry lists them; its QR code opens with the coupon's title and the server's QR picture; another
 * merchant's coupon shows its own.
 */
@RunWith(RobolectricTestRunner.class)
public class DDShowDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheCouponAndItsStoresEntryListsThem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "ddcoupondetail:h1|merchantid:m1|type:1");
        assertEquals(DDShowDetailActivity.class.getName(), intent.getComponent().getClassName());

        DDShowDetailActivity page = Robolectric.buildActivity(DDShowDetailActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(page.findViewById(R.id.coupon_title), "出示立减10元"));
        // The expected days are counted from today's date at run time to the coupon's end date, so
        // the assertion holds whichever day the test runs.
        assertEquals(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.of(2027, 6, 30)) + "天内可兑换",
                ((TextView) page.findViewById(R.id.dynamic_info)).getText().toString());
        assertEquals("可使用门店(2家)", ((TextView) page.findViewById(R.id.store_ll)).getText().toString());
        assertEquals("88人浏览", ((TextView) page.findViewById(R.id.dynamic_num)).getText().toString());

        page.findViewById(R.id.usable_merchant).performClick();
        Intent stores = shadowOf(page).getNextStartedActivity();
        assertEquals(UsableMerchantsListActivity.class.getName(), stores.getComponent().getClassName());
        // The type extra tells the list that it lists a coupon's usable merchants, and couponId
        // tells it which coupon.
        assertEquals(UsableMerchantsListActivity.USABLE_MERCHANT_TYPE, stores.getIntExtra("type", 0));
        assertEquals("h1", stores.getStringExtra("couponId"));
        UsableMerchantsListActivity list = Robolectric.buildActivity(UsableMerchantsListActivity.class, stores).setup().get();
        assertTrue(Screens.awaitText(list.findViewById(R.id.listView), "绿茶餐厅国贸店"));
        // Both stores appear, matching the 2家 count the coupon page showed.
        assertTrue(Screens.shows(list.findViewById(R.id.listView), "福华路8号"));
        assertEquals("可使用门店", list.getSupportActionBar().getTitle().toString());

        page.findViewById(R.id.qr_code_img).performClick();
        Intent qrCode = shadowOf(page).getNextStartedActivity();
        // The QR picture's address travels in qcImgUrl; the QR page built from the same intent
        // shows the coupon's title.
        assertEquals("http://appcms-stg.example/standin/img/qrcode.png?w=%E4%BA%8C%E7%BB%B4%E7%A0%81", qrCode.getStringExtra("qcImgUrl"));
        DDShowQcCodeActivity qrPage = Robolectric.buildActivity(DDShowQcCodeActivity.class, qrCode).setup().get();
        assertEquals("出示立减10元", ((TextView) qrPage.findViewById(R.id.coupon_title)).getText().toString());

        // The same host resolves a second keyword; h2's counts of 1家 and 15人浏览 differ from h1's,
        // so the page shows per-coupon data.
        DDShowDetailActivity other = Robolectric.buildActivity(DDShowDetailActivity.class,
                WLTTools.getResultIntent(host, "ddcoupondetail:h2|merchantid:m2|type:1")).setup().get();
        assertTrue(Screens.awaitText(other.findViewById(R.id.coupon_title), "出示送甜品"));
        assertEquals("可使用门店(1家)", ((TextView) other.findViewById(R.id.store_ll)).getText().toString());
        assertEquals("15人浏览", ((TextView) other.findViewById(R.id.dynamic_num)).getText().toString());
    }
}

/*
 * Resolves the "ddcoupondetail:<id>|merchantid:<id>|type:2" keyword into the exchange page, waits
 * for its title, and checks its views and store count before the exchange button is tapped.
 * exchange() then expects a PayActivity intent carrying the coupon's name. The first test checks
 * type, product id and points for two coupons: c1 pays as type 5 with id dd1, and c2 as type 6
 * with id Wc2. The second test reprices c1 on the server after the page has loaded, so the tap
 * meets a changed price, and it restores the old price in finally.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/**
 * A nearby merchant's coupon ("ddcoupondetail:<id>|merchantid:<id>|type:2"), shown as its data holds it, then exchanged for
 * points at the payment: a third party's coupon after its price check, the points mall's own at once; a price changed since
 * the page showed it is told with the adjusted points.
 */
@RunWith(RobolectricTestRunner.class)
public class DDExchangeDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheCouponAndExchangingGoesToPayment() throws Exception {
        standin.Members.logIn();
        // c1 at m1 pays as type 5 with product id dd1 and 800 points.
        Intent pay = exchange("c1", "m1", "50元代金券", "256人浏览");
        assertEquals(5, pay.getIntExtra("type", 0));
        assertEquals("dd1", pay.getStringExtra("productId"));
        assertEquals(800.0, pay.getDoubleExtra("score", 0), 0.001);

        // c2 at m3 pays as type 6, and its product id is the coupon id with a W in front of it.
        pay = exchange("c2", "m3", "30元代金券", "40人浏览");
        assertEquals(6, pay.getIntExtra("type", 0));
        assertEquals("Wc2", pay.getStringExtra("productId"));
        assertEquals(500.0, pay.getDoubleExtra("score", 0), 0.001);
    }

    @Test
    public void aPriceChangedSinceThePageShowedItAsksToGoOnWithTheAdjustedPoints() throws Exception {
        standin.Members.logIn();
        DDExchangeDetailActivity page = open("c1", "m1", "50元代金券", "256人浏览");
        // reprice returns the old money and points, which the finally block puts back; the page
        // still holds the 800 points it loaded.
        String[] had = standin.Merchants.reprice("c1", "45", "720");
        try {
            page.findViewById(R.id.btnExchange).performClick();
            // The dialog names the new price of 720 points and asks whether to go on.
            assertTrue(Screens.dialogShows("本商品的兑换积分已经调整为720分，是否需要继续下单?"));
            // The confirm button is found by its 确认 text in the latest dialog's window, and
            // tapping it goes on to payment.
            Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
            Intent pay = shadowOf(page).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
            // Payment carries the repriced values, money 45 and 720 points, not the ones the page
            // showed.
            assertEquals("45", pay.getStringExtra("money"));
            assertEquals(720.0, pay.getDoubleExtra("score", 0), 0.001);
        } finally {
            standin.Merchants.reprice("c1", had[0], had[1]);
        }
    }

    /** The payment that the coupon's exchange opens, after its page showed its title, views and one store. */
    private static Intent exchange(String couponId, String merchantId, String title, String views) throws Exception {
        DDExchangeDetailActivity page = open(couponId, merchantId, title, views);
        page.findViewById(R.id.btnExchange).performClick();
        Intent pay = Screens.awaitStarted(page);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(title, pay.getStringExtra("productName"));
        return pay;
    }

    /** The coupon's page, once it showed its title, views and one store. */
    private static DDExchangeDetailActivity open(String couponId, String merchantId, String title, String views) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "ddcoupondetail:" + couponId + "|merchantid:" + merchantId + "|type:2");
        assertEquals(DDExchangeDetailActivity.class.getName(), intent.getComponent().getClassName());

        DDExchangeDetailActivity page = Robolectric.buildActivity(DDExchangeDetailActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(page.findViewById(R.id.coupon_title), title));
        assertEquals(views, ((TextView) page.findViewById(R.id.coupon_views)).getText().toString());
        // Each coupon opened here is valid at exactly one store, so the count reads 1家 for both.
        assertEquals("可使用门店(1家)", ((TextView) page.findViewById(R.id.coupon_use_num)).getText().toString());
        return page;
    }
}

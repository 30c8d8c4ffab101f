/*
 * Runs the store exchange flow under Robolectric against the Server, driving it the way a member's
 * taps would. A keyword intent opens the brand list, and a brand click yields the detail intent.
 * On the detail screen, each coupon row's exchange button either raises a balance dialog or starts
 * the pay page. The pay page is then submitted twice, first with a wrong SMS code and then with
 * the right one, and the member's points are compared before and after. A second test opens a
 * brand's store map and taps where the store's coordinates project until the store's name shows.
 */
package com.pingan.wanlitong.business.storefront.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.activity.CouponOrderActivity;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Members;
import standin.Screens;
import standin.Server;

/**
 * Store exchange: the "dianmianduihuan" link opens the stand-in's brands; a brand opens its coupons; a coupon within the
 * balance is exchanged on the pay page for its points and shows in the coupon orders, one past it is refused, and so is a
 * wrong SMS code, which spends nothing; a brand's
 * stores show on the map, a store's marker names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreFrontConsumeActivityTest {

    /**
     * Runs after each test, whether it passes or fails, so the pay page's countdown cannot run on
     * into the next test.
     */
    @org.junit.After
    public void stopCountdown() {
        PayFlow.stopCountdown();
    }

    @Test
    public void aBrandsCouponIsExchangedForItsPointsAndOnePastTheBalanceOrWithAWrongSmsCodeIsRefused() throws Exception {
        // The member logs in first because the exchange spends that member's points, which
        // Members.points() reads later.
        Members.logIn();
        Server.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = RequestParamsBuilder.buildKeywordIntent(app, "dianmianduihuan");
        // Asserting the resolved component proves the keyword routing before any screen is built
        // from the intent.
        assertEquals(StoreFrontConsumeActivity.class.getName(), link.getComponent().getClassName());

        StoreFrontConsumeActivity screen = Robolectric.buildActivity(StoreFrontConsumeActivity.class, link).setup().get();
        // Brands load asynchronously, so this loop sleeps 20 ms and drains the main looper up to
        // 250 times (about 5 seconds), stopping once brands is non-empty.
        for (int i = 0; i < 250 && screen.brands.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, screen.brands.size());
        // The click position is the header count, so it lands on the first brand row rather than a
        // header; with one header view, the position is 1.
        screen.listView.performItemClick(null, screen.listView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("b1", next.getStringExtra("brand_id"));

        StoreFrontDetailActivity detail = Robolectric.buildActivity(StoreFrontDetailActivity.class, next).setup().get();
        ListView coupons = (ListView) detail.findViewById(R.id.lv_other_storefront);
        assertTrue(Screens.awaitText(coupons, "咖啡豆礼盒"));
        // Row 1 is the coupon priced past the balance, so its button only raises the refusal
        // dialog. That dialog is dismissed so the next check reads a fresh one.
        coupons.getAdapter().getView(1, null, coupons).findViewById(R.id.btn_exchange).performClick();
        assertTrue(Screens.dialogShows("您的余额不支持兑换"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // Row 0 is within the balance, so its button starts the pay page, and awaitStarted waits
        // for that intent.
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.btn_exchange).performClick();
        Intent pay = Screens.awaitStarted(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("c11", pay.getStringExtra("productId"));

        // Points are read once, so both the refused and the accepted submit are checked against
        // the same baseline.
        long before = Members.points();
        // The page is built with "100", the same amount the accepted submit later takes off the
        // points.
        PayActivity page = PayFlow.payPage(pay, "100");
        PayFlow.typeCode(page, "222222");
        page.findViewById(R.id.submit).performClick();
        assertTrue(Screens.dialogShows("短信验证码错误"));
        // A refused code must leave the balance untouched, not merely show an error.
        assertEquals(before, Members.points());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        ((android.widget.EditText) page.findViewById(R.id.verify_edit)).setText("111111");
        page.findViewById(R.id.submit).performClick();
        assertTrue(Screens.dialogShows("美式咖啡一杯已成功购买"));
        // For example, with 1000 points before paying, 900 must remain.
        assertEquals(before - 100, Members.points());
        // A freshly built orders screen reads the orders anew, so the purchase showing there
        // proves it was recorded, not just announced.
        CouponOrderActivity orders = Robolectric.buildActivity(CouponOrderActivity.class).setup().get();
        assertTrue(Screens.awaitText(orders.getWindow().getDecorView(), "美式咖啡一杯"));
    }

    @Test
    public void aBrandsStoreMarkerNamesTheStore() throws Exception {
        Server.start();
        Intent stores = new Intent(RuntimeEnvironment.getApplication(), OtherStoreActivity.class);
        stores.putExtra("brand_id", "b1");
        OtherStoreActivity map = Robolectric.buildActivity(OtherStoreActivity.class, stores).setup().get();
        com.baidu.mapapi.map.MapView view = (com.baidu.mapapi.map.MapView) map.findViewById(R.id.bmapsView);
        android.graphics.Point store = null;
        // The loop runs up to 200 passes of 25 ms. Each pass drains the looper, re-projects the
        // store's coordinates to screen pixels (they move as the map settles), and sends an
        // ACTION_UP two pixels above that point.
        for (int i = 0; i < 200 && !Screens.shows(view, "咖啡小站 福华路店"); i++) {
            Thread.sleep(25); // the map centres on the user, the stores come, then a tap on the store's marker
            shadowOf(Looper.getMainLooper()).idle();
            store = view.getMap().getProjection().toScreenLocation(new com.baidu.mapapi.model.LatLng(22.5436, 114.0583));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, store.x, store.y - 2, 0));
        }
        // The store point checked here is the last one projected inside the loop, so it must lie
        // within the map view's width and height.
        assertTrue("the store lies on the map around the user", store.x > 0 && store.x < view.getWidth() && store.y > 0 && store.y < view.getHeight());
        assertTrue(Screens.shows(view, "深圳市福田区福华路2号"));
    }
}

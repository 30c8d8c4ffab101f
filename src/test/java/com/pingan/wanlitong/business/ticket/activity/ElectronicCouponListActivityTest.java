/*
 * Opens the electronic coupon list from the "mycouponlist" keyword intent, after checking that the
 * keyword resolves to ElectronicCouponListActivity. It waits for the server's coupons to render
 * and checks a coupon's name, its ungrouped code and its end date. It then clicks the title's add
 * button and checks that the next started activity is the add page.
 */
package com.pingan.wanlitong.business.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * The electronic coupons: the "mycouponlist" keyword lists the member's valid coupons with code and validity; the
 * title's add button opens the page that adds one.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicCouponListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordListsTheValidCoupons() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "mycouponlist");
        assertEquals(ElectronicCouponListActivity.class.getName(), intent.getComponent().getClassName());

        ElectronicCouponListActivity page = Robolectric.buildActivity(ElectronicCouponListActivity.class, intent).setup().get();
        // awaitText waits until the first row has arrived. The plain shows checks after it rely on
        // the rows already being on screen.
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), "全家20元电子券"));
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "66661234"));
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "2027-12-31"));

        View add = page.findViewById(R.id.iv_coupon_list_add);
        // Being present is not enough: the button must be shown and laid out with a non-zero size,
        // so a hidden or collapsed button fails here.
        assertTrue(add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
        add.performClick();
        assertEquals(AddElectronicCouponActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

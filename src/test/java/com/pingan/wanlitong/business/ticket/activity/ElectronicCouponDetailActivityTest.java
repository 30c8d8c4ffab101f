/*
 * Follows a coupon from the member's electronic coupon list into its detail page, against the
 * server that standin.Server starts. The list is opened by the "mycouponlist" keyword and its
 * first coupon row is clicked. The test then builds the detail page from the intent that click
 * started, and checks the page's name, code and status fields.
 */
package com.pingan.wanlitong.business.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** An electronic coupon in the member's list opens its detail: name, grouped code and state. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicCouponDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void couponInTheListOpensItsDetail() throws Exception {
        standin.Members.logIn();
        // A bare host activity only supplies the Context that the keyword intent is built from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ElectronicCouponListActivity list = Robolectric.buildActivity(ElectronicCouponListActivity.class,
                RequestParamsBuilder.buildKeywordIntent(host, "mycouponlist")).setup().get();
        // The rows fill in after the server answers, so this waits for the name before listShowing
        // looks for the list that holds it.
        assertTrue(Screens.awaitText(list.getWindow().getDecorView(), "全家20元电子券"));
        ListView unused = Screens.listShowing(list.getWindow().getDecorView(), "全家20元电子券");
        // Data rows start after the header views, so with one header the first coupon is at
        // position 1. The click passes that value as both the position and the id.
        int row = unused.getHeaderViewsCount();
        unused.performItemClick(null, row, row);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ElectronicCouponDetailActivity.class.getName(), started.getComponent().getClassName());

        ElectronicCouponDetailActivity page = Robolectric.buildActivity(ElectronicCouponDetailActivity.class, started).setup().get();
        assertEquals("全家20元电子券", ((TextView) page.findViewById(R.id.ticketName)).getText().toString());
        // The detail groups the code in blocks of four, where the list shows "66661234" unbroken.
        assertEquals("6666 1234", ((TextView) page.findViewById(R.id.code)).getText().toString());
        assertEquals("未使用", ((TextView) page.findViewById(R.id.status)).getText().toString());
    }
}

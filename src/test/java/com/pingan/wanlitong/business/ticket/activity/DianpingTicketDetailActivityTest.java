/*
 * Opens a group-buying coupon's detail by finding its row in the member's ticket list and clicking
 * it. One test waits for the deal's price, then checks the address and the serial number shown in
 * groups of four. The other refunds a coupon: the first tap starts the refund web page, and a
 * second tap on the same screen gets the Server's refusal dialog. A freshly built list must then
 * omit the refunded coupon but keep the other.
 */
package com.pingan.wanlitong.business.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingDealActivity;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * A group-buying coupon in the member's list opens its own detail: its decrypted serial number, the deal's prices and
 * merchants; its refund opens the refund's page and the coupon leaves the list; a second refund is refused with the
 * server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class DianpingTicketDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void groupBuyingCouponOpensWithTheDeal() throws Exception {
        standin.Members.logIn();
        DianpingTicketDetailActivity page = open("双人套餐团购券");
        // The price is awaited because the deal's details load asynchronously; the address and
        // serial checks after it read views already filled.
        assertTrue(Screens.awaitText(page.findViewById(R.id.tuangouPrice), "88"));
        assertEquals("深南中路1号", ((TextView) page.findViewById(R.id.business_address)).getText().toString());
        // The serial number is shown in groups of four digits, so "12345678" reads "1234 5678".
        assertEquals("1234 5678", ((TextView) page.findViewById(R.id.serialNum)).getText().toString());
    }

    @Test
    public void refundedCouponLeavesTheList() throws Exception {
        standin.Members.logIn();
        DianpingTicketDetailActivity page = open("四人套餐团购券");
        assertTrue(Screens.awaitText(page.findViewById(R.id.tuangouPrice), "168"));
        assertEquals("8765 4321", ((TextView) page.findViewById(R.id.serialNum)).getText().toString());
        page.findViewById(R.id.refundLayout).performClick();
        // The first refund tap waits for the refund page intent, whose url carries the coupon's
        // id.
        Intent refund = Screens.awaitStarted(page);
        assertEquals(DianpingDealActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("http://appcms-stg.example/standin/dianping/refund?couponId=V5", refund.getStringExtra("url"));

        // The same screen is tapped again; the Server now refuses, so a dialog shows and no
        // activity starts.
        page.findViewById(R.id.refundLayout).performClick();
        assertTrue(Screens.dialogShows("该券不可退款"));
        // The one-button dialog names no word for its button: the button still reads one.
        TextView ok = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn);
        // The button's text is used, or its hint when the text is empty, so either way the button
        // must read "确定".
        assertEquals("确定", (ok.getText().length() > 0 ? ok.getText() : ok.getHint()).toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A freshly built list reloads the coupons, so the refund's effect shows.
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class, WLTTools.getResultIntent(host, "mycouponlist"))
                .setup().get();
        assertTrue(Screens.awaitText(list.getWindow().getDecorView(), "双人套餐团购券"));
        assertFalse(Screens.shows(list.getWindow().getDecorView(), "四人套餐团购券"));
    }

    /** The detail of the member's unused coupon of that name, opened from the list. */
    private static DianpingTicketDetailActivity open(String name) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class, WLTTools.getResultIntent(host, "mycouponlist"))
                .setup().get();
        // awaitText waits for the coupon's name to load before the list holding it is looked up.
        assertTrue(Screens.awaitText(list.getWindow().getDecorView(), name));
        ListView unused = Screens.listShowing(list.getWindow().getDecorView(), name);
        // Rows are scanned from the first one past the headers. Each row's view is rendered from
        // the adapter and searched for the name, and the first match is clicked, with its row
        // number as both position and id.
        for (int row = unused.getHeaderViewsCount(); row < unused.getAdapter().getCount(); row++) {
            if (Screens.shows(unused.getAdapter().getView(row, null, unused), name)) {
                unused.performItemClick(null, row, row);
                break;
            }
        }
        // If no row matched, nothing was started and this is null, so the next line throws.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(DianpingTicketDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DianpingTicketDetailActivity.class, started).setup().get();
    }
}

/*
 * Opens the air-ticket order list as a logged-in member, taps its first order and builds the
 * detail screen from the intent that tap starts. One test reads the issued order's status and
 * total and unfolds the fare breakdown; the other sets the departure date in the order bean to
 * null before the detail is built and checks that the screen still fills in.
 */
package com.pingan.wanlitong.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.bean.AirTicketOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** The air ticket orders: an issued ticket opens its detail, whose total unfolds into the fares it is made of. */
@RunWith(RobolectricTestRunner.class)
public class AirTicketOrderActivityTest {

    /** Logged in, the list's first order is tapped; returns the intent that opens its detail. */
    private static Intent openFirstOrder() throws Exception {
        // The member is logged in before the list is built, since the orders listed are that
        // member's.
        Members.logIn();
        Server.start();
        AirTicketOrderActivity list = Robolectric.buildActivity(AirTicketOrderActivity.class).setup().get();
        // listView is read straight from the activity, and the wait lasts until a row shows the
        // airport text.
        assertTrue(Screens.awaitText(list.listView, "宝安机场T3"));
        // The position skips the header rows to land on the first order; the id argument is 0.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        // awaitStarted waits for the intent the tap starts and returns it.
        return Screens.awaitStarted(list);
    }

    @Test
    public void anIssuedTicketOpensItsDetail() throws Exception {
        Intent opened = openFirstOrder();

        AirTicketOrderDetailActivity detail = Robolectric.buildActivity(AirTicketOrderDetailActivity.class, opened).setup().get();
        assertEquals("已出票", ((TextView) detail.findViewById(R.id.orderStatus)).getText().toString());
        // The total is formatted with a thousands separator: 1330 yuan shows as ￥1,330.
        assertEquals("￥1,330", ((TextView) detail.findViewById(R.id.sumCash)).getText().toString());
        // Tapping the fold layout makes the fare breakdown visible.
        detail.findViewById(R.id.foldLayout).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sumCashDetail).getVisibility());
        // The ticket price, 1200 of the 1330 total, is one of the fares; the remaining 130 is not
        // checked here.
        assertEquals("￥1,200", ((TextView) detail.findViewById(R.id.ticketPrice)).getText().toString());
    }

    @Test
    public void aTicketWithNoDepartureDateOpensItsDetail() throws Exception {
        Intent opened = openFirstOrder();
        ((AirTicketOrderBean) opened.getSerializableExtra("airTicketDetail")).setDepDate(null); // the order comes without its date

        AirTicketOrderDetailActivity detail = Robolectric.buildActivity(AirTicketOrderDetailActivity.class, opened).setup().get();
        // The status still shows without the departure date, so the screen filled in.
        assertEquals("已出票", ((TextView) detail.findViewById(R.id.orderStatus)).getText().toString());
    }
}

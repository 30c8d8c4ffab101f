/*
 * Opens the mall order list and finds the unpaid order's row by order id. It checks that row's
 * price line and buttons, then taps pay to confirm the payment screen opens. It then cancels
 * through the confirm dialog and polls until the redrawn row has no visible cancel button. The
 * points balance is read from the account address before and after the cancel, so the test shows
 * the cancel gave back exactly the order's points. row() builds a fresh view from the adapter each
 * time, so the polling sees the list's current data, not the view taken earlier.
 */
package com.pingan.wanlitong.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.order.bean.ExchangeGoodsBean;
import com.pingan.wanlitong.common.url.ServerUrl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Members;
import standin.Screens;
import standin.Server;

/**
 * The mall's orders: the unpaid order reads its whole price in points and shows its pay and cancel buttons; pay opens the
 * payment of its cash, cancel gives its points back and the row then says it is cancelled, with no buttons left.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGoodsOrderActivityTest {

    @Test
    public void theUnpaidOrderPaysOrCancelsGivingItsPointsBack() throws Exception {
        Members.logIn();
        Server.start();
        ExchangeGoodsOrderActivity list = Robolectric.buildActivity(ExchangeGoodsOrderActivity.class).setup().get();
        assertTrue(Screens.awaitText(list.listView, "蓝牙耳机"));
        View row = row(list, "O20261205001");
        // its whole price, 500 points and 49 yuan, at 500 points a yuan
        assertEquals("25,000积分", ((TextView) row.findViewById(R.id.scores)).getText().toString().split("\n")[0]);
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancelBtn).getVisibility());
        row.findViewById(R.id.payBtn).performClick();
        assertEquals(OrderPayDetailActivity.class.getName(), Screens.awaitStarted(list).getComponent().getClassName());

        long before = balance();
        row.findViewById(R.id.cancelBtn).performClick();
        assertTrue(Screens.dialogShows("确定取消此订单吗？"));
        // leftBtn is the button that goes on with the cancel, as the loop below expects the row to
        // change after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        View cancelled = null;
        // Runs up to 200 rounds of 25 ms, about five seconds. Each round idles the main looper so
        // the server's reply is delivered, then rebuilds the row. The loop stops once the row
        // exists and its cancel button is no longer visible. If time runs out, cancelled may still
        // be null and the next line fails with a NullPointerException instead of an assertion.
        for (int i = 0; i < 200 && (cancelled == null || cancelled.findViewById(R.id.cancelBtn).getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(25);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            cancelled = row(list, "O20261205001");
        }
        assertEquals(View.GONE, cancelled.findViewById(R.id.cancelBtn).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.payBtn).getVisibility());
        assertEquals("已取消，若付积分则已退回", ((TextView) cancelled.findViewById(R.id.status)).getText().toString());
        // The balance must rise by exactly the order's 500 points, no more and no less, so a
        // double refund would also fail here.
        assertEquals(before + 500, balance());
    }

    /**
     * Scans the adapter's items and skips any that are not an ExchangeGoodsBean, such as header
     * rows. It returns a newly built view for the first item whose id matches (convertView is
     * null), or null when none matches.
     */
    private static View row(ExchangeGoodsOrderActivity list, String orderId) {
        ListAdapter adapter = list.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ExchangeGoodsBean && orderId.equals(((ExchangeGoodsBean) item).getOrderId())) {
                return adapter.getView(i, null, list.listView);
            }
        }
        return null;
    }

    /** The balance that the stand-in keeps, as the account page reads it. */
    private static long balance() throws Exception {
        // The account reply is parsed as body.result.availPoints. The stream is closed by
        // try-with-resources even when parsing throws.
        try (InputStream in = new URL(ServerUrl.MY_ACCOUNT.getUrl()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("body").getAsJsonObject("result").get("availPoints").getAsLong();
        }
    }
}

/*
 * Three tests run against the rebate order lists on the test server. The first opens two Taobao
 * orders' detail screens by clicking rows after the header views, and checks each one's returned
 * points with the unit name TongBiManager holds at that moment. The second swaps in its own route
 * for the order search, so that a single order with an empty sublist comes back, and it puts the
 * earlier route back in finally. The third checks that the online-shop list shows its merchant.
 */
package com.pingan.wanlitong.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** The rebate orders: the Taobao list opens each order's detail with its sub-orders; the online-shop list shows its order. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoOrderActivityTest {

    @Test
    public void eachTaobaoOrderOpensItsDetail() throws Exception {
        Members.logIn();
        Server.start();
        TaobaoOrderActivity list = Robolectric.buildActivity(TaobaoOrderActivity.class).setup().get();
        assertTrue(Screens.awaitText(list.listView, "共2种商品"));
        // Positions count from after the header views: +1 here and +2 below open two different
        // orders, each told apart by its own returned points.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 0);
        Intent opened = Screens.awaitStarted(list);
        TaobaoOrderDetailActivity detail = Robolectric.buildActivity(TaobaoOrderDetailActivity.class, opened).setup().get();
        // the points' worth in the unit that the home loads from the server, none before a home opened in this run
        String unit = com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager.INSTANCE.getTongBi();
        // The unit is read at run time rather than fixed, because it depends on whether a home
        // fetched it earlier in the run. Both expected pairs are at 5 points to a unit: 445 / 5 =
        // 89, and 995 / 5 = 199.
        assertEquals("445积分(89" + unit + ")", ((TextView) detail.findViewById(R.id.returnPoints)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());

        list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 2, 0); // the second order opens its own
        TaobaoOrderDetailActivity second = Robolectric.buildActivity(TaobaoOrderDetailActivity.class, Screens.awaitStarted(list)).setup().get();
        assertEquals("995积分(199" + unit + ")", ((TextView) second.findViewById(R.id.returnPoints)).getText().toString());
    }

    @Test
    public void aTaobaoOrderWithoutSubOrdersIsListed() throws Exception {
        Members.logIn();
        Server.start();
        String path = "/mobileapi/m2/mine/ordercentre/searchMobileClientOrders.do";
        // Server.route returns the route that was on the path before, and finally hands it back,
        // so later tests get the default order list again.
        Server.Route own = Server.route(path, request -> Server.Reply.wlt("{\"pageNo\":1,\"pageSize\":10,\"totalCount\":1,"
                + "\"totalPages\":1,\"orderType\":\"08\",\"list\":[{\"orderType\":\"08\",\"orderId\":\"TB1\",\"sumAM\":9.0,"
                + "\"sumInt\":\"45\",\"incomeTime\":\"2027-01-03 00:00:00.0\",\"sublist\":[]}]}"));
        try {
            TaobaoOrderActivity list = Robolectric.buildActivity(TaobaoOrderActivity.class).setup().get();
            // Seeing the order's id line shows the row was drawn in spite of the empty sublist.
            assertTrue(Screens.awaitText(list.listView, "订单编号：TB1"));
        } finally {
            Server.route(path, own);
        }
    }

    @Test
    public void theOnlineShopListShowsItsOrder() throws Exception {
        Members.logIn();
        Server.start();
        WanggouOrderActivity list = Robolectric.buildActivity(WanggouOrderActivity.class).setup().get();
        // The merchant name comes from the server's default online-shop order data.
        assertTrue(Screens.awaitText(list.listView, "商家：乐购商城"));
    }
}

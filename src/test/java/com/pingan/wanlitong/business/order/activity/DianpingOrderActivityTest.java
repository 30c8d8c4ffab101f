/*
 * Drives the group-buying order list against the test server, taps its first data row, then builds
 * the detail screen from the intent that tap started and checks its name, paid points, ticket area
 * and pay button. The unit name is fetched through TongBiManager and awaited before the detail is
 * built, because the paid-points line embeds that name.
 */
package com.pingan.wanlitong.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** The group-buying orders: a paid order opens its detail with the points it took and their 通宝, its tickets and no pay button. */
@RunWith(RobolectricTestRunner.class)
public class DianpingOrderActivityTest {

    @Test
    public void aPaidOrderOpensItsDetail() throws Exception {
        Members.logIn();
        Server.start();
        DianpingOrderActivity list = Robolectric.buildActivity(DianpingOrderActivity.class).setup().get();
        assertTrue(Screens.awaitText(list.listView, "双人火锅套餐"));
        // Positions count from the top of the list, so getHeaderViewsCount() is the first row
        // after any header views, which holds the first order rather than a header.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        Intent opened = Screens.awaitStarted(list);

        TongBiManager.INSTANCE.fetchTongBi(list); // the unit's name, as the home loads it at its start
        assertTrue(Screens.await(() -> "通宝".equals(TongBiManager.INSTANCE.getTongBi())));
        // Built only after the await above, so the detail formats its paid points with the unit
        // name that fetchTongBi stored, e.g. "(10000通宝)".
        DianpingOrderDetailActivity detail = Robolectric.buildActivity(DianpingOrderDetailActivity.class, opened).setup().get();
        assertEquals("双人火锅套餐", ((TextView) detail.findViewById(R.id.orderName)).getText().toString());
        assertEquals("50,000积分(10000通宝)", ((TextView) detail.findViewById(R.id.paidScores)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ticketLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.payBtnLayout).getVisibility());
    }
}

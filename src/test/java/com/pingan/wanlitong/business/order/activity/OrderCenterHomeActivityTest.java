package com.pingan.wanlitong.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.activity.WLTPointsActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.scoredetail.activity.ScoreDetailListNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Members;
import standin.Screens;
import standin.Server;

/**
 * The order center's home: its rows open the order lists. A member that logs in after another logged out sees none of
 * the other's orders, nor the points they spent.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterHomeActivityTest {

    @Test
    public void rowsOpenTheirOrderLists() {
        OrderCenterHomeActivity home = Robolectric.buildActivity(OrderCenterHomeActivity.class).setup().get();
        home.findViewById(R.id.rlyt_oil_fill).performClick();
        assertEquals(OilFillOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rlyt_life).performClick();
        assertEquals(LifeOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Two members in one run: after the stand-in's member, whose mall orders show, logged out from the drawer, the next
     * member's 我的 tab opens 我的订单 with none of them, and its 万里通积分 counts no points spent this month (本月消费),
     * whose records list none.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anotherMemberSeesNoneOfTheFirstMembersOrdersNorTheirSpentPoints() throws Exception {
        Server.start();
        Members.logIn();
        assertTrue(Screens.awaitText(mallOrders().listView, "保温杯 500ml"));
        Members.logOutFromTheDrawer();
        assertTrue(Members.logsIn("13900000034", "abc12345"));
        try {
            assertTrue(Screens.awaitText(mallOrders().listView, "暂无积分商城订单"));

            WLTPointsActivity points = fromTheMeTab(R.id.rlyt_wlt_score, WLTPointsActivity.class);
            assertTrue(Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing())); // the account's answer came
            assertEquals("0", ((TextView) points.findViewById(R.id.current_consume_txt)).getText().toString());
            points.findViewById(R.id.llyt_current_consume).performClick();
            ScoreDetailListNewActivity spent = Robolectric.buildActivity(ScoreDetailListNewActivity.class,
                    shadowOf(points).getNextStartedActivity()).setup().get();
            ViewGroup pages = spent.findViewById(R.id.view_pager); // 本月消费 and 本月到账, which the new member has none of either
            assertTrue(Screens.await(() -> pages.getChildCount() == 2 && pages.getChildAt(0).findViewById(R.id.emptyView).isShown()
                    && pages.getChildAt(1).findViewById(R.id.emptyView).isShown()));
        } finally {
            Members.logIn();
        }
    }

    /** The mall's orders, opened from the 我的 tab's 我的订单. */
    private static ExchangeGoodsOrderActivity mallOrders() throws Exception {
        OrderCenterHomeActivity center = fromTheMeTab(R.id.llyt_bill, OrderCenterHomeActivity.class);
        center.findViewById(R.id.exchangeGoodsItem).performClick();
        return Robolectric.buildActivity(ExchangeGoodsOrderActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
    }

    /** The screen that an entry of the 我的 tab opens, on a home opened for the member logged in. */
    public static <T extends Activity> T fromTheMeTab(int entry, Class<T> screen) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tpi_indicator)).getChildAt(0)).getChildAt(3).performClick();
        ((View) home.findViewById(R.id.llyt_bill).getParent()).findViewById(entry).performClick(); // the 我的 page's
        Intent opened = Screens.awaitStarted(home);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }
}

package com.pingan.wanlitong.business.scoregift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;
import com.pingan.wanlitong.business.order.util.OrderIntentHelper;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.business.pay.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Members;
import standin.Screens;
import standin.Server;

/**
 * Score gifts: the catalog rows show their recommended gifts; a gift opens its detail, whose exchange goes on to the pay
 * page, which spends its points and leads to the mall's orders, which show it; a balance that fell below the gift's points
 * meanwhile is refused and nothing is spent.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreGiftMainActivityTest {

    @org.junit.After
    public void stopCountdown() {
        PayFlow.stopCountdown();
    }

    @Test
    public void aRecommendedGiftIsExchangedForItsPointsAndShowsInTheOrders() throws Exception {
        long had = Members.points(1000);
        try {
            PayActivity page = PayFlow.payPage(giftsExchange(), "800");
            PayFlow.typeCode(page, "111111");
            page.findViewById(R.id.submit).performClick();
            assertTrue(Screens.dialogShows("您已成功购买陶瓷马克杯"));
            assertEquals(200, Members.points());
            ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick(); // to the order center
            Intent orders = OrderIntentHelper.getOrderActivityIntent(page, Screens.awaitStarted(page).getIntExtra("orderType", -1));
            assertEquals(ExchangeGoodsOrderActivity.class.getName(), orders.getComponent().getClassName());
            View list = Robolectric.buildActivity(ExchangeGoodsOrderActivity.class, orders).setup().get().getWindow().getDecorView();
            assertTrue(Screens.awaitText(list, "陶瓷马克杯"));
        } finally {
            Members.points(had);
        }
    }

    @Test
    public void aGiftPastTheBalanceTheServerKeepsIsRefusedAndSpendsNothing() throws Exception {
        long had = Members.points(1000);
        try {
            PayActivity page = PayFlow.payPage(giftsExchange(), "800");
            Members.points(500); // spent elsewhere while the pay page was open
            PayFlow.typeCode(page, "111111");
            page.findViewById(R.id.submit).performClick();
            assertTrue(Screens.dialogShows("积分余额不足"));
            assertEquals(500, Members.points());
        } finally {
            Members.points(had);
        }
    }

    /** The pay page's intent of the first recommended gift, 陶瓷马克杯, exchanged from its detail. */
    private static Intent giftsExchange() throws Exception {
        Members.logIn();
        Server.start();
        ScoreGiftMainActivity main = Robolectric.buildActivity(ScoreGiftMainActivity.class).setup().get();
        ListView rows = (ListView) main.findViewById(R.id.recommendListView);
        assertTrue(Screens.awaitText(rows, "800"));
        View household = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        household.findViewById(R.id.leftView).findViewById(R.id.remoteImg).performClick();
        Intent opened = Screens.awaitStarted(main);

        ScoreGiftDetailActivity detail = Robolectric.buildActivity(ScoreGiftDetailActivity.class, opened).setup().get();
        assertTrue(Screens.awaitText(detail.findViewById(R.id.productDesc), "陶瓷马克杯"));
        detail.findViewById(R.id.exchangeBtn).performClick();
        Intent pay = Screens.awaitStarted(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SG1001", pay.getStringExtra("productId"));
        return pay;
    }
}

/*
 * Follows a points-mall oil-card order from the keyword to the order list, one screen at a time:
 * the card page, its confirmation, the points-wallet detail, the points and cash split, and the
 * order center's oil-card list. Each next screen is built from the intent the previous one
 * started, taken with PayFlow.next or from a shadow. The order that the confirmation creates is
 * the one the wallet and the list show afterwards. Text that comes from the server is awaited
 * before it is read.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.activity.PayScoreInputActivity;
import com.pingan.wanlitong.business.order.activity.OilFillOrderActivity;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivity;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The points mall's oil card recharge: the "oilcard" keyword shows the server's cards and notice, the first card picked; with
 * a phone number the counter fee is checked and the confirmation shows the card, which orders it for the points wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class OilFilledSwitchMallActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once, before the card page asks for its cards and notice.
        standin.Server.start();
    }

    @Test
    public void keywordShowsTheCardsAndTheFirstIsConfirmedAndOrdered() throws Exception {
        Activity host = PayFlow.logIn();
        // Resolved through RequestParamsBuilder, the "oilcard" keyword routes to
        // OilFilledSwitchMallActivity.
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "oilcard");
        assertEquals(OilFilledSwitchMallActivity.class.getName(), intent.getComponent().getClassName());

        OilFilledSwitchMallActivity page = Robolectric.buildActivity(OilFilledSwitchMallActivity.class, intent).setup().get();
        ViewGroup cards = (ViewGroup) page.findViewById(R.id.lyt_all);
        // Each text that comes from the server is awaited before any other check on it.
        assertTrue(standin.Screens.awaitText(cards, "100元"));
        assertTrue(standin.Screens.shows(cards, "200元"));
        // The server's notice shows, and no error.
        assertTrue(standin.Screens.awaitText(page.findViewById(R.id.tv_notice), "油卡充值后请到加油站圈存使用"));
        // isShown also requires every parent to be visible, so the notice is really on screen and
        // not merely set.
        assertTrue(page.findViewById(R.id.tv_notice).isShown());
        // The network-failure toast must not have been shown while the page loaded.
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("网络连接失败，请稍后再试"));

        ((EditText) page.findViewById(R.id.view_phone_edt)).setText("13800000000");
        page.findViewById(R.id.btn_next).performClick();
        // PayFlow.next gives the activity the page starts once the counter-fee check has run.
        Intent confirm = PayFlow.next(page);
        assertEquals(ConfirmFillingOilInfoActivity.class.getName(), confirm.getComponent().getClassName());

        ConfirmFillingOilInfoActivity confirmation = Robolectric.buildActivity(ConfirmFillingOilInfoActivity.class, confirm).setup().get();
        // The first card, 100 yuan, is the one being confirmed.
        assertEquals("100元", ((TextView) confirmation.findViewById(R.id.tv_fill_money)).getText().toString());
        confirmation.findViewById(R.id.btn_next).performClick();
        // Points and cash at the rate: the 100 yuan order is paid through the points wallet.
        Intent wallet = PayFlow.next(confirmation);
        // Confirming creates the order and opens the wallet's pay detail for it.
        assertEquals(OrderPayDetailActivity.class.getName(), wallet.getComponent().getClassName());
        // Only the leading O of the id is checked; the rest of the id is not fixed.
        assertTrue(wallet.getStringExtra("orderId").startsWith("O"));
        // The amount handed on is the card's value, 100, compared exactly with a delta of zero.
        assertEquals(100.0, wallet.getDoubleExtra("orderAmt", 0), 0.0);
        // The wallet answers from that order: the points cover part of it, the rest is cash.
        OrderPayDetailActivity detail = Robolectric.buildActivity(OrderPayDetailActivity.class, wallet).setup().get();
        // The detail page goes on to the split input itself, once it has the order.
        Intent input = PayFlow.next(detail);
        assertEquals(PayScoreInputActivity.class.getName(), input.getComponent().getClassName());
        PayScoreInputActivity split = Robolectric.buildActivity(PayScoreInputActivity.class, input).setup().get();
        // Name and price come from the same order: 100 yuan shows as ￥100.00, with two decimals.
        assertEquals("100元油卡", ((TextView) split.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("￥100.00", ((TextView) split.findViewById(R.id.tv_product_price_value)).getText().toString());
        // 我的订单 → 加油卡订单 lists it first, to be paid
        OrderCenterHomeActivity center = Robolectric.buildActivity(OrderCenterHomeActivity.class).setup().get();
        // The oil-fill entry of the order center starts the oil-card order list.
        center.findViewById(R.id.rlyt_oil_fill).performClick();
        View orders = Robolectric.buildActivity(OilFillOrderActivity.class, shadowOf(center).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        assertTrue(standin.Screens.awaitText(orders, "100元油卡"));
        // listShowing finds, anywhere in the window, the ListView that holds this text.
        ListView rows = standin.Screens.listShowing(orders, "100元油卡");
        // Position getHeaderViewsCount() skips the header rows to reach the first order, and the
        // row is built fresh from the adapter.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("100元油卡", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The new order is unpaid, so its row shows the awaiting-payment status.
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("-50,000", ((TextView) row.findViewById(R.id.tv_score_value)).getText().toString()); // 100 yuan at 500 a yuan
    }
}

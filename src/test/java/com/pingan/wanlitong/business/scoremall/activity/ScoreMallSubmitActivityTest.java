package com.pingan.wanlitong.business.scoremall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.activity.PayScoreInputActivity;
import com.pingan.wanlitong.business.order.activity.CouponOrderActivity;
import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.common.url.ServerUrl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/**
 * Exchange for points: a product's detail opens the order form with the default address, the order spends the
 * product's points and ends on the success page, and the mall's orders list it at its points with its picture; an order past the balance is
 * refused and spends nothing. A coupon sent to a phone asks for the phone instead of an address. A coupon is used up by the
 * order of the member that holds it; a new member holds none. A coupon on a price that the points wallet pays comes off it
 * once: the wallet asks what the order form showed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallSubmitActivityTest {

    @org.junit.After
    public void letLateAnswersArrive() throws InterruptedException {
        Screens.settle();
    }

    @Test
    public void theOrderSpendsThePointsAndAnOrderPastTheBalanceIsRefused() throws Exception {
        Intent form = cupOrderForm();
        long before = balance();

        ScoreMallSubmitActivity submit = Robolectric.buildActivity(ScoreMallSubmitActivity.class, form).setup().get();
        assertTrue(Screens.awaitText(submit.findViewById(R.id.tv_name), "张三"));
        submit.findViewById(R.id.ll_bottom).performClick();
        Intent result = Screens.awaitStarted(submit);
        assertEquals(ScoreMallDealResultActivity.class.getName(), result.getComponent().getClassName());
        ScoreMallDealResultActivity deal = Robolectric.buildActivity(ScoreMallDealResultActivity.class, result).setup().get();
        assertEquals(ScoreMallCouponResultSucessActivity.class.getName(), Screens.awaitStarted(deal).getComponent().getClassName());
        assertEquals(before - 300, balance());
        // the mall's orders, newest first: the order reads the points it cost and shows its picture
        Activity orders = Robolectric.buildActivity(ExchangeGoodsOrderActivity.class).setup().get();
        assertTrue(Screens.awaitText(orders.getWindow().getDecorView(), "保温杯 500ml"));
        ListView list = Screens.listShowing(orders.getWindow().getDecorView(), "保温杯 500ml");
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("300积分", ((TextView) row.findViewById(R.id.scores)).getText().toString().split("\n")[0]); // above the points' 通币
        android.widget.ImageView picture = row.findViewById(R.id.image); // the layout's and the loader's placeholders give way
        assertTrue(Screens.await(() -> !java.util.Arrays.asList(R.drawable.img_default, R.drawable.remote_image_view_default_src_id)
                .contains(org.robolectric.Shadows.shadowOf(picture.getDrawable()).getCreatedFromResId())));

        ScoreMallSubmitActivity tooMany = Robolectric.buildActivity(ScoreMallSubmitActivity.class, form).setup().get();
        assertTrue(Screens.awaitText(tooMany.findViewById(R.id.tv_name), "张三"));
        ((EditText) tooMany.findViewById(R.id.et_num)).setText(String.valueOf((before - 300) / 300 + 1));
        tooMany.findViewById(R.id.ll_bottom).performClick();
        assertTrue(Screens.dialogShows("积分余额不足"));
        assertEquals(before - 300, balance());
    }

    @Test
    public void aCouponIsSentToTheTypedPhone() throws Exception {
        ScoreMallSubmitActivity submit = Robolectric.buildActivity(ScoreMallSubmitActivity.class,
                orderForm("P1005", "R1005", "T1", 1, "咖啡兑换券")).setup().get();
        assertEquals(android.view.View.GONE, submit.findViewById(R.id.rl_address).getVisibility());
        long before = balance();
        ((EditText) submit.findViewById(R.id.et_phone_num)).setText("");
        for (int i = 0; i < 200 && !submit.findViewById(R.id.ll_bottom).isEnabled(); i++) {
            Thread.sleep(25); // the coupons' answer enables it
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        submit.findViewById(R.id.ll_bottom).performClick();
        assertEquals("接收券码手机号不能为空，请输入接收券码手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) submit.findViewById(R.id.et_phone_num)).setText("13900000000");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        submit.findViewById(R.id.ll_bottom).performClick();
        Intent result = Screens.awaitStarted(submit);
        assertEquals(ScoreMallDealResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(before - 150, balance());
        // 电子券订单 lists it first, paid with its points
        View orders = Robolectric.buildActivity(CouponOrderActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(Screens.awaitText(orders, "咖啡兑换券"));
        ListView rows = Screens.listShowing(orders, "咖啡兑换券");
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("-150", ((TextView) row.findViewById(R.id.tv_score_value)).getText().toString());
        assertEquals("支付完成", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void aCouponTakesItsAmountOffOnceAndOneBelowItsThresholdIsNotOffered() throws Exception {
        Intent form = cupOrderForm();
        long before = balance();

        ScoreMallSubmitActivity submit = Robolectric.buildActivity(ScoreMallSubmitActivity.class, form).setup().get();
        assertTrue(Screens.awaitText(submit.findViewById(R.id.tv_name), "张三"));
        ((EditText) submit.findViewById(R.id.et_num)).setText("3"); // 900 points: the 1 yuan (500 points) coupon, not the one from 10 yuan
        android.widget.ListView coupons = (android.widget.ListView) submit.findViewById(R.id.elv_coupon_list);
        assertTrue(Screens.awaitText(coupons, "1元现金券"));
        assertEquals(1, coupons.getAdapter().getCount());
        coupons.performItemClick(null, 0, 0);
        submit.findViewById(R.id.ll_bottom).performClick();
        assertEquals(ScoreMallDealResultActivity.class.getName(), Screens.awaitStarted(submit).getComponent().getClassName());
        assertEquals(before - 400, balance());

        ScoreMallSubmitActivity again = Robolectric.buildActivity(ScoreMallSubmitActivity.class, form).setup().get();
        assertTrue(Screens.awaitText(again.findViewById(R.id.tv_name), "张三"));
        // the coupons' answer: the one from 10 yuan is left
        Screens.await(() -> again.findViewById(R.id.smcv_coupon_view).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, ((android.widget.ListView) again.findViewById(R.id.elv_coupon_list)).getAdapter().getCount()); // used up

        Members.logOutFromTheDrawer();
        assertTrue(Members.logsIn("13900000081", "abc12345"));
        try { // a new member is offered none of the stand-in's member's coupons
            ScoreMallSubmitActivity newMember = Robolectric.buildActivity(ScoreMallSubmitActivity.class, form).setup().get();
            assertTrue(Screens.await(() -> newMember.findViewById(R.id.smcv_coupon_view).getVisibility() == android.view.View.GONE));
        } finally {
            Members.logIn();
        }
    }

    @Test
    public void aCouponOnAPriceThatThePointsWalletPaysComesOffOnce() throws Exception {
        ScoreMallSubmitActivity submit = Robolectric.buildActivity(ScoreMallSubmitActivity.class,
                orderForm("P1006", "R1006", "T3", 0, "智能手环")).setup().get();
        assertTrue(Screens.awaitText(submit.findViewById(R.id.tv_name), "张三"));
        ListView coupons = (ListView) submit.findViewById(R.id.elv_coupon_list);
        assertTrue(Screens.awaitText(coupons, "满10减2"));
        for (int i = 0; i < coupons.getAdapter().getCount(); i++) {
            if (Screens.shows(coupons.getAdapter().getView(i, null, coupons), "满10减2")) {
                coupons.performItemClick(null, i, 0);
            }
        }
        assertEquals("197.00", ((TextView) submit.findViewById(R.id.tv_sale_price)).getText().toString()); // 199 yuan less the coupon's 2
        submit.findViewById(R.id.ll_bottom).performClick();
        OrderPayDetailActivity wallet = Robolectric.buildActivity(OrderPayDetailActivity.class, PayFlow.next(submit)).setup().get();
        PayScoreInputActivity input = Robolectric.buildActivity(PayScoreInputActivity.class, PayFlow.next(wallet)).setup().get();
        assertEquals("￥197.00", ((TextView) input.findViewById(R.id.tv_product_money)).getText().toString()); // what the wallet asks
        // left unpaid: the mall's orders list it at its price in points, and its 去付款 opens the wallet, which asks the same
        Activity orders = Robolectric.buildActivity(ExchangeGoodsOrderActivity.class).setup().get();
        View row = PayFlow.payRow(orders, "智能手环");
        assertEquals("98,500积分", ((TextView) row.findViewById(R.id.scores)).getText().toString().split("\n")[0]);
        wallet = Robolectric.buildActivity(OrderPayDetailActivity.class, org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity()).setup().get();
        input = Robolectric.buildActivity(PayScoreInputActivity.class, PayFlow.next(wallet)).setup().get();
        assertEquals("￥197.00", ((TextView) input.findViewById(R.id.tv_product_money)).getText().toString());
    }

    /** The order form that the cup's detail opens, logged in. */
    private static Intent cupOrderForm() throws Exception {
        return orderForm("P1001", "R1001", "T2", 0, "保温杯 500ml");
    }

    /** The order form that a product's detail opens, logged in, once the detail shows the product's name. */
    private static Intent orderForm(String productId, String repositoryId, String cateAreaId, int productType, String name) throws Exception {
        Members.logIn();
        Server.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreMallProductDetailActivity.start(from, productId, repositoryId, cateAreaId, productType);
        ScoreMallProductDetailActivity detail = Robolectric.buildActivity(ScoreMallProductDetailActivity.class,
                org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(Screens.awaitText(detail.findViewById(R.id.tv_name), name));
        detail.findViewById(R.id.ll_bottom).performClick();
        Intent form = Screens.awaitStarted(detail);
        return form;
    }

    /** The balance that the stand-in keeps, as the account page reads it. */
    private static long balance() throws Exception {
        try (InputStream in = new URL(ServerUrl.MY_ACCOUNT.getUrl()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("body").getAsJsonObject("result").get("availPoints").getAsLong();
        }
    }
}

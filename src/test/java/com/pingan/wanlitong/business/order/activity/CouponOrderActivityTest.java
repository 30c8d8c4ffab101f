package com.pingan.wanlitong.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pingan.wanlitong.R;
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

/** The coupon orders: the unpaid order's detail cancels it, which closes it and gives its points back; a paid oil card order opens as done. */
@RunWith(RobolectricTestRunner.class)
public class CouponOrderActivityTest {

    @Test
    public void theUnpaidCouponOrderCancelsGivingItsPointsBack() throws Exception {
        Members.logIn();
        Server.start();
        CouponOrderActivity list = Robolectric.buildActivity(CouponOrderActivity.class).setup().get();
        assertTrue(Screens.awaitText(list.listView, "咖啡兑换券"));
        list.listView.performItemClick(null, rowOf(list.listView, "咖啡兑换券", "待支付"), 0);
        Intent opened = Screens.awaitStarted(list);
        long before = balance();

        CouponTicketOrderDetailActivity detail = Robolectric.buildActivity(CouponTicketOrderDetailActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay_bottom).getVisibility());
        detail.findViewById(R.id.btn_cancel).performClick();
        assertTrue(Screens.dialogShows("确定取消此订单吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        assertTrue(Screens.awaitText(detail.findViewById(R.id.tv_status), "交易关闭"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay_bottom).getVisibility());
        assertEquals(before + 10000, balance()); // the 20 yuan of its 30 that it paid in points, at 500 a yuan
        Members.points(before); // the points given back stay out of the later tests' balance
    }

    /** The list's position of the first row that shows each text, whole (the orders that other tests made come first). */
    static int rowOf(android.widget.ListView list, String... texts) {
        for (int at = list.getHeaderViewsCount(); ; at++) {
            View row = list.getAdapter().getView(at, null, list);
            if (java.util.Arrays.stream(texts).allMatch(text -> Screens.find(row, text) != null)) {
                return at;
            }
        }
    }

    /** The balance that the stand-in keeps, as the account page reads it. */
    private static long balance() throws Exception {
        try (InputStream in = new URL(ServerUrl.MY_ACCOUNT.getUrl()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("body").getAsJsonObject("result").get("availPoints").getAsLong();
        }
    }

    @Test
    public void aPaidOilCardOrderOpensAsDone() throws Exception {
        Members.logIn();
        Server.start();
        OilFillOrderActivity list = Robolectric.buildActivity(OilFillOrderActivity.class).setup().get();
        assertTrue(Screens.awaitText(list.listView, "加油卡充值100元"));
        list.listView.performItemClick(null, rowOf(list.listView, "加油卡充值100元"), 0);
        CouponTicketOrderDetailActivity detail = Robolectric.buildActivity(CouponTicketOrderDetailActivity.class,
                Screens.awaitStarted(list)).setup().get();
        assertEquals("交易完成", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay_bottom).getVisibility());
    }
}

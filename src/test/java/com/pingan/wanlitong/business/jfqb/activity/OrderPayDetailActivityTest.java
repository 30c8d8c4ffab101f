package com.pingan.wanlitong.business.jfqb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.WLTPaymentType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The points wallet's cashier: an order goes to the order detail, and when the points fall short to the score input page. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayDetailActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		standin.Server.start();
	}

	@Test
	public void orderWithoutPointsOpensScoreInputWithTheOrderInPayState() throws Exception {
		UserInfoCommon.getInstance().setIsLogin(true);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PayExtra extra = new PayExtra();
		extra.setKey("channel_order");
		extra.setValue("P1000492");
		OrderPayDetailActivity.launch(host, "TXN1", "ORDER1", 30.0, WLTPaymentType.VARIABLE_SCORE_AND_CASH, "phonefee",
				extra, false, true);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(OrderPayDetailActivity.class.getName(), detail.getComponent().getClassName());

		ShadowActivity page = shadowOf(Robolectric.buildActivity(OrderPayDetailActivity.class, detail).setup().get());
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = page.getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(PayScoreInputActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("TXN1", PayState.INSTANCE.getOrderInfo());
		assertEquals(30.0, PayState.INSTANCE.getOrderAmount(), 0.0);
		assertEquals("phonefee", PayState.INSTANCE.getTargetPage());
		assertEquals("P1000492", PayState.INSTANCE.getPayExtra().getValue());

		// The score input page shows the order and the member's balance in yuan.
		PayScoreInputActivity input = Robolectric.buildActivity(PayScoreInputActivity.class, next).setup().get();
		assertEquals("￥30.00", ((TextView) input.findViewById(R.id.tv_product_price_value)).getText().toString());
		assertTrue(((TextView) input.findViewById(R.id.tv_account_score)).getText().toString().startsWith("账户余额：￥"));
	}
}

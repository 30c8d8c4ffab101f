/*
 * Logs a member in, lets OrderPayDetailActivity.launch queue its intent on the host activity, and
 * builds the page from that intent. The intent carries a channel_order extra, an amount of 30.0
 * and a score-and-cash payment type. The test passes when a dialog carries the server's 订单不存在
 * message. The class-level setup starts the server once, before any test runs.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.common.WLTPaymentType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points wallet's cashier refuses an order that the server does not hold, with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayDetailActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		standin.Server.start();
	}

	@Test
	public void orderTheServerDoesNotHoldShowsItsMessage() throws Exception {
		Activity host = PayFlow.logIn();
		PayExtra extra = new PayExtra();
		extra.setKey("channel_order");
		extra.setValue("P1000492");
		OrderPayDetailActivity.launch(host, "TXN1", "ORDER1", 30.0, WLTPaymentType.VARIABLE_SCORE_AND_CASH, "phonefee",
				extra, false, true);
		// The host only records the intent it was asked to start; building from it with setup runs
		// create, start and resume.
		Robolectric.buildActivity(OrderPayDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		assertTrue(standin.Screens.dialogShows("订单不存在"));
	}
}

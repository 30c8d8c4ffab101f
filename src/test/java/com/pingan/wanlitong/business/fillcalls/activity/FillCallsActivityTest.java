package com.pingan.wanlitong.business.fillcalls.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone recharge job: the "phonefee" keyword opens the page, which shows the server's denominations. */
@RunWith(RobolectricTestRunner.class)
public class FillCallsActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		standin.Server.start();
	}

	@Test
	public void phoneFeeKeywordOpensRechargeWithTheServersDenominations() throws Exception {
		UserInfoCommon.getInstance().setIsLogin(true);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "phonefee");
		assertEquals(FillCallsActivity.class.getName(), intent.getComponent().getClassName());

		FillCallsActivity page = Robolectric.buildActivity(FillCallsActivity.class, intent).setup().get();
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.lyt_finance_all);
		for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, rows.getChildCount());
		assertEquals(3, ((ViewGroup) rows.getChildAt(0)).getChildCount());
		// The first denomination is selected and its price shown.
		assertEquals("￥30", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
	}
}

/*
 * Builds PayGateBean values by parsing JSON that holds only gateId and gateName, and draws rows
 * from PayGateAdapter. It compares, through Robolectric's shadow, the resource id each logo
 * drawable was created from. The Config annotation runs the test under a plain Application, not
 * the manifest's.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.PayGateBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cashier's cash gates: each gate id shows its logo, any other id the cash logo, recycled rows the current gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayGateAdapterTest {

	private static PayGateBean gate(String id, String name) {
		// The id and name go into the JSON text as they are, so they must hold no quote or
		// backslash; the values below hold none.
		return new Gson().fromJson("{\"gateId\":\"" + id + "\",\"gateName\":\"" + name + "\"}", PayGateBean.class);
	}

	private static int logo(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void gatesShowTheirLogosAndRecycledRowsTheCurrentGate() {
		PayGateAdapter adapter = new PayGateAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
				gate("000300", "支付宝"), gate("002000", "快钱"), gate("001200", "微信"), gate("009999", "银行卡")));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		assertEquals(4, adapter.getCount());

		View row = adapter.getView(0, null, parent);
		assertEquals(R.drawable.wlt_jfqb_ic_common_alipay, logo(row));
		assertEquals(R.drawable.wlt_jfqb_ic_common_kuaiqian, logo(adapter.getView(1, row, parent)));
		assertEquals(R.drawable.wlt_jfqb_ic_common_weixin, logo(adapter.getView(2, row, parent)));
		// Id 009999 has no logo of its own, so it takes the cash logo. Each call rebinds the row
		// inflated for position 0, so the name check after it reads this last binding.
		assertEquals(R.drawable.wlt_jfqb_ic_common_xianjin, logo(adapter.getView(3, row, parent)));
		assertEquals("银行卡", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
	}
}

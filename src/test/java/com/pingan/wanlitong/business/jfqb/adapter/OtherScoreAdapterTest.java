/*
 * Builds two OtherScoreBean rows through score() and asks the adapter for a fresh row. It then
 * asks for position 1, passing that row back as convertView, and reads both text views by id
 * through text(). The adapter puts the 可用积分： label in front of the usable score.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.OtherScoreBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other scores a payment may use: each row shows its score's name and usable score, a recycled row the current one's. */
@RunWith(RobolectricTestRunner.class)
public class OtherScoreAdapterTest {

	private static OtherScoreBean score(String name, String usable) {
		OtherScoreBean bean = new OtherScoreBean();
		bean.setScoreName(name);
		bean.setUsableScore(usable);
		return bean;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowTheirScoresNameAndUsableScore() {
		OtherScoreAdapter adapter = new OtherScoreAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(score("电信积分", "345"), score("航空里程", "1200")));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		View row = adapter.getView(0, null, parent);
		assertEquals("电信积分", text(row, R.id.tv_other_score));
		assertEquals("可用积分：345", text(row, R.id.tv_other_usable_score));
		// Passing the first row back checks that the adapter reuses it and does not inflate a new
		// one, so the asserts below read the same view, now bound to 航空里程.
		assertEquals(row, adapter.getView(1, row, parent));
		assertEquals("航空里程", text(row, R.id.tv_other_score));
		assertEquals("可用积分：1200", text(row, R.id.tv_other_usable_score));
	}
}

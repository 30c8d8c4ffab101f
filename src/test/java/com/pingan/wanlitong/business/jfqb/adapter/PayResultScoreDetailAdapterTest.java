/*
 * Builds two result lines: a points line with a score and a cash line with an empty score. A new
 * PayResultScoreDetailAdapter is made for every row, so each call can pass a different result
 * type. Rows are read by view id, and the status icon by the resource its drawable came from.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.PayResultScoreDetailBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The payment result lines: what each paid, and the status icon by the result (success, unknown, failed). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultScoreDetailAdapterTest {

	private static PayResultScoreDetailBean line(String name, String score, String cash, boolean paid) {
		PayResultScoreDetailBean bean = new PayResultScoreDetailBean();
		bean.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
		bean.setName(name);
		bean.setScore(score);
		bean.setCash(cash);
		bean.setPaySuccess(paid);
		return bean;
	}

	/**
	 * The first line is marked paid and the second is not, so under the unknown result one row
	 * shows the success icon and the other the unknown icon.
	 */
	private final List<PayResultScoreDetailBean> lines = Arrays.asList(line("万里通积分", "2500", "5.0", true),
			line("现金", "", "25.0", false));
	private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

	/**
	 * No convertView is passed, so each row is freshly inflated and no binding from an earlier
	 * result type carries over.
	 */
	private View row(int type, int position) {
		return new PayResultScoreDetailAdapter(RuntimeEnvironment.getApplication(), lines, type).getView(position, null, parent);
	}

	private static ImageView status(View row) {
		return (ImageView) row.findViewById(R.id.iv_pay_status);
	}

	private static int icon(View row) {
		return shadowOf(status(row).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void linesShowWhatEachPaid() {
		View score = row(PayResultScoreDetailAdapter.RESULT_SUCCESS, 0);
		assertEquals("万里通积分", ((TextView) score.findViewById(R.id.tv_score_name)).getText().toString());
		assertEquals("(2500)", ((TextView) score.findViewById(R.id.tv_score)).getText().toString());
		assertEquals("￥5.0", ((TextView) score.findViewById(R.id.tv_cash)).getText().toString());
		// The cash line's score is empty, and its score view is GONE instead of showing empty
		// brackets.
		assertEquals(View.GONE, row(PayResultScoreDetailAdapter.RESULT_SUCCESS, 1).findViewById(R.id.tv_score).getVisibility());
	}

	@Test
	public void statusIconFollowsTheResult() {
		// Under RESULT_SUCCESS the status icon is hidden. Under RESULT_UNKNOWN it follows each
		// line's paid flag. RESULT_FAILED and CONTINUE_PAY show the fail icon on the unpaid line.
		assertEquals(View.GONE, status(row(PayResultScoreDetailAdapter.RESULT_SUCCESS, 0)).getVisibility());
		assertEquals(R.drawable.wlt_jfqb_ic_pay_success_white_bg, icon(row(PayResultScoreDetailAdapter.RESULT_UNKNOWN, 0)));
		assertEquals(R.drawable.wlt_jfqb_ic_pay_unknown_white_bg, icon(row(PayResultScoreDetailAdapter.RESULT_UNKNOWN, 1)));
		assertEquals(R.drawable.wlt_jfqb_ic_pay_fail_white_bg, icon(row(PayResultScoreDetailAdapter.RESULT_FAILED, 1)));
		assertEquals(R.drawable.wlt_jfqb_ic_pay_fail_white_bg, icon(row(PayResultScoreDetailAdapter.CONTINUE_PAY, 1)));
		assertEquals(View.VISIBLE, status(row(PayResultScoreDetailAdapter.CONTINUE_PAY, 1)).getVisibility());
	}
}

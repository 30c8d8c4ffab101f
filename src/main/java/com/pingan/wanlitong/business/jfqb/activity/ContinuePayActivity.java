/*
 * Shows an order that has been partly paid so the user can pay the rest in cash. process reads the
 * order pay detail from the intent, and fillPayInfo fills in the name, price, optional discount
 * and net amount. It then builds two one-row lists: the points already paid, and the cash still
 * due under a gate name and icon looked up from the shared PayState. fillPayInfo uses the discount
 * views bound in initPageView, so that must run before process. The continue button's listener is
 * handed this activity.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.jfqb.adapter.PayResultScoreAdapter;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.bean.PayGateBean;
import com.pingan.wanlitong.business.jfqb.bean.PayResultScoreDetailBean;
import com.pingan.wanlitong.business.jfqb.bean.QueryOrderPayDetailResponse;
import com.pingan.wanlitong.util.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ContinuePayActivity extends BaseTitleBarActivity {

	private QueryOrderPayDetailResponse.QueryOrderPayDetailResult orderPayDetail;

	private ListView paidListView;
	private ListView notPayListView;
	private PayResultScoreAdapter paidListAdapter;
	private PayResultScoreAdapter notPayListAdapter;
	private TextView discountPriceView;
	private TextView discountPriceValueView;

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			// OrderPayDetailActivity puts the detail under this key, and fillPayInfo reads it
			// directly, so the intent must carry it.
			orderPayDetail = (QueryOrderPayDetailResponse.QueryOrderPayDetailResult) intent.getSerializableExtra("orderPayDetail");
			fillPayInfo();
		}
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle(R.string.jfqb_pay);
		discountPriceView = (TextView) findViewById(R.id.tv_product_discount_price);
		discountPriceValueView = (TextView) findViewById(R.id.tv_product_discount_price_value);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_continue_pay).setOnClickListener(new ContinuePayClickListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_jfqb_activity_continue_pay;
	}

	private void fillPayInfo() {
		((TextView) findViewById(R.id.tv_product_name)).setText(orderPayDetail
				.getOrderInfo());
		((TextView) findViewById(R.id.tv_product_price_value)).setText(getString(R.string.renminbi)
				+ orderPayDetail.getOrderAmt());
		double preferentialAmt = orderPayDetail.getPreferentialAmt();
		// Amounts within 0.0001 of zero count as no discount and hide both the label and the
		// value. Otherwise the value shows as a minus sign, the currency symbol and the double's
		// text, so 5.0 shows as the symbol after a minus, then 5.0. The net amount below is built
		// from BigDecimal copies of the decimal strings, so an order of 0.3 with a 0.1 discount
		// shows 0.2 rather than 0.19999999999999998.
		if (Math.abs(preferentialAmt) <= 0.0001) {
			discountPriceValueView.setVisibility(View.GONE);
			discountPriceView.setVisibility(View.GONE);
		} else {
			discountPriceValueView.setVisibility(View.VISIBLE);
			discountPriceView.setVisibility(View.VISIBLE);
			discountPriceValueView.setText("-" + getString(R.string.renminbi)
					+ preferentialAmt);
		}
		((TextView) findViewById(R.id.tv_product_money)).setText(getString(R.string.renminbi)
				+ new BigDecimal(String.valueOf(orderPayDetail.getOrderAmt()))
						.subtract(new BigDecimal(String.valueOf(preferentialAmt))).toPlainString());

		// region init success list view.
		List<PayResultScoreDetailBean> list = new ArrayList<>();
		// The single paid row holds the order's points with a score suffix and their cash value,
		// and is marked as paid.
		PayResultScoreDetailBean detailBean = new PayResultScoreDetailBean();
		detailBean.setName("悦享积分");
		detailBean.setScore(orderPayDetail.getOrderPoints() + "分");
		detailBean.setCash(orderPayDetail.getOrderPointsAmt() + "");
		detailBean.setPaySuccess(true);
		detailBean.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
		list.add(detailBean);
		paidListView = (ListView) findViewById(R.id.lv_paid);
		paidListAdapter = new PayResultScoreAdapter(this, list, 3);
		paidListView.setAdapter(paidListAdapter);
		// endregion

		// region init un pay list view.
		String gateId = PayState.INSTANCE.getGateId();
		// These defaults are used when the gate id is empty or equals 001300, when the gate list
		// is empty, or when no gate in the list has the id.
		String gateName = "现金支付";
		List<PayGateBean> payGateBeanList = PayState.INSTANCE.getGateList();
		int resId = R.drawable.wlt_jfqb_ic_common_xianjin;
		if (!TextUtils.isEmpty(gateId)) {
			if (!gateId.equals("001300") && !ListUtils.isEmpty(payGateBeanList)) {
				for (PayGateBean bean : payGateBeanList) {
					// The first gate whose id matches supplies the name. Only three ids swap in
					// their own icon, so any other match keeps the cash icon.
					if (gateId.equals(bean.getGateId())) {
						gateName = bean.getGateName();
						if (gateId.equals("000300")) {
							resId = R.drawable.wlt_jfqb_ic_common_alipay;
						} else if (gateId.equals("002000")) {
							resId = R.drawable.wlt_jfqb_ic_common_kuaiqian;
						} else if (gateId.equals("001200")) {
							resId = R.drawable.wlt_jfqb_ic_common_weixin;
						}
						break;
					}
				}
			}
		}
		List<PayResultScoreDetailBean> unpaidList = new ArrayList<>();
		PayResultScoreDetailBean bean = new PayResultScoreDetailBean();
		bean.setName(gateName);
		// The single unpaid row holds the cash still due from getOrderCash and is marked as not
		// paid.
		bean.setCash(orderPayDetail.getOrderCash() + "");
		bean.setPaySuccess(false);
		bean.setResId(resId);
		unpaidList.add(bean);
		notPayListView = (ListView) findViewById(R.id.lv_not_pay);
		notPayListAdapter = new PayResultScoreAdapter(this, unpaidList, 3);
		notPayListView.setAdapter(notPayListAdapter);
		// endregion

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same page id, so each start has
		// a matching end.
		EventTracker.startPageTrack(this, PageId.JFQB_CONTINUE_PAY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventTracker.endPageTrack(this, PageId.JFQB_CONTINUE_PAY);
	}

}

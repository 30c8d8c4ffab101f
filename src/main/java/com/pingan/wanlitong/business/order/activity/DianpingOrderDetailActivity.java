/*
 * Shows one group-buy order passed in through the intent and lets the user act on it from a detail
 * screen. initPageView looks up the text and image views, process reads the serialized order and
 * fills them through bindOrder, and the order's status string decides which of the pay, ticket,
 * paid-points and award sections are visible. Click listeners on the pay button, ticket row and
 * product row each receive this activity. deliver handles a deal-link reply with code 1 and opens
 * that link in DianpingDealActivity. The order field is shared by process and bindOrder and stays
 * null when the intent carries no order.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingDealActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingDealUrlResponse;
import com.pingan.wanlitong.business.order.bean.DianpingOrderBean;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;

public class DianpingOrderDetailActivity extends BaseTitleBarActivity implements ResponseCallback {

	/**
	 * Set only in process from the "dianpingOrderDetail" extra; bindOrder assumes it is non-null.
	 */
	DianpingOrderBean order = null;

	/**
	 * 商品名字
	 */
	private TextView orderNameView = null;
	/**
	 * 商品数量
	 */
	private TextView numView = null;
	/**
	 * 商品金额
	 */
	private TextView sumPriceView = null;
	/**
	 * 商品订单号
	 */
	private TextView orderIdView = null;
	/**
	 * 大众点评订单号
	 */
	private TextView dianpingOrderIdView = null;
	/**
	 * 创建时间
	 */
	private TextView createTimeView = null;
	/**
	 * 商品封面图片
	 */
	private RemoteImageView imageView = null;

	/**
	 * With no intent, or no order under "dianpingOrderDetail", nothing is bound and the views keep
	 * their layout text. bindOrder writes into the view fields, so initPageView must already have
	 * filled them.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			order = (DianpingOrderBean) intent
					.getSerializableExtra("dianpingOrderDetail");
			if (order != null) {
				bindOrder();

			}
		}

	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("订单详情");
		orderNameView = (TextView) findViewById(R.id.orderName);
		numView = (TextView) findViewById(R.id.num);
		sumPriceView = (TextView) findViewById(R.id.sumPrice);
		orderIdView = (TextView) findViewById(R.id.orderId);
		dianpingOrderIdView = (TextView) findViewById(R.id.dianpingOrderId);
		createTimeView = (TextView) findViewById(R.id.creatTime);
		imageView = (RemoteImageView) findViewById(R.id.orderImg);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.payBtn).setOnClickListener(
				new DianpingPayClickListener(this));
		findViewById(R.id.ticketLayout).setOnClickListener(
				new ElectronicCouponClickListener(this));

		findViewById(R.id.productLayout).setOnClickListener(
				new DianPingDealClickListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_dianping_order_detail;
	}

	private void bindOrder() {
		orderNameView.setText(order.getProductName());
		numView.setText(order.getPrdNum() + "");
		// Cash is grouped with commas every three digits and points get thousands separators. When
		// the points label from TongBiManager is empty the total shows only cash and points;
		// otherwise the label goes on a second line.
		String price = StringUtils.groupDigits(order.getSumCash(), ',', 3);
		String points = StringUtils.formatThousands(order.getSumPoints());
		String convertTxt = TongBiManager.INSTANCE
				.parseTongBiLabel(order.getSumPoints());
		if(TextUtils.isEmpty(convertTxt)){
			sumPriceView.setText("￥" + price + "(" + points + "积分"
				+ ")");
		}else{
			sumPriceView.setText("￥" + price + "(" + points + "积分"
					+ ")\n" + convertTxt);
		}
		
		// Both order numbers are split into groups of four separated by spaces.
		orderIdView.setText(StringUtils.groupDigitsFixed(order.getOrderId(), ' ', 4));
		dianpingOrderIdView.setText(StringUtils.groupDigitsFixed(order.getExOrderId(), ' ', 4));
		createTimeView.setText(DateUtil.formatDateToMinute(order.getCreateTime()));
		imageView.setImageUrl(order.getImageUrl());
		// Statuses are matched exactly and case-sensitively; a null or unlisted status leaves
		// every section at its layout default.
		if (TextUtils.equals("ORDER",
				order.getOrderStatus())) {
			// ORDER shows only the pay bar and hides the ticket row and the award block.
			findViewById(R.id.payBtnLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.ticketLayout).setVisibility(View.GONE);
			findViewById(R.id.award_rlt).setVisibility(View.GONE);
			View scrollView = findViewById(R.id.scrollView);
			// Left, top and right padding are kept; only the bottom becomes 50dp, so the scroll
			// content ends 50dp higher while the pay bar is visible.
			scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
					scrollView.getPaddingRight(), StringUtils.dpToPx(50.0F));
		} else if (TextUtils.equals("PAID",
				order.getOrderStatus())
				|| TextUtils.equals("VALIDATE",
						order.getOrderStatus())) {
			// PAID and VALIDATE show the ticket row together with the cash and points actually
			// paid.
			findViewById(R.id.payBtnLayout).setVisibility(View.GONE);
			findViewById(R.id.ticketLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.paidScoresLayout).setVisibility(View.VISIBLE);
			// The award block appears only when bonus points are non-empty, and received points
			// then fall back to "0" when empty. REFUND, REFUNDING and BUYFAIL repeat the same
			// rule.
			if (TextUtils.isEmpty(order.getBonusPoints())) {
				findViewById(R.id.award_rlt).setVisibility(View.GONE);
			} else {
				findViewById(R.id.award_rlt).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.award_score_value)).setText(""
						+ order.getBonusPoints());
				((TextView) findViewById(R.id.get_score_value))
						.setText(TextUtils.isEmpty(order.getReceivePoints()) ? "0"
								: order.getReceivePoints());
			}
			//实际支付金额
			((TextView) findViewById(R.id.needCash)).setText("￥"
					+ StringUtils.groupDigits(order.getPayCash(), ',', 3));
			//实际支付积分
			String convertTxt1 = TongBiManager.INSTANCE
					.formatWrappedTongBi(order.getPayPoints());
			// Paid points always end with the points unit, and a non-empty wrapped TongBi text is
			// appended directly after it with no separator.
			if(TextUtils.isEmpty(convertTxt1)){
				((TextView)findViewById(R.id.paidScores)).setText(StringUtils.formatThousands((order.getPayPoints())) + "积分");
			}else{
				((TextView)findViewById(R.id.paidScores)).setText(StringUtils.formatThousands((order.getPayPoints())) + "积分"+convertTxt1);
			}
			
		}else if(TextUtils.equals("REFUND", order.getOrderStatus())){
			// REFUND, REFUNDING and BUYFAIL hide both the pay bar and the ticket row and do not
			// fill in the paid cash or points.
			findViewById(R.id.payBtnLayout).setVisibility(View.GONE);
			findViewById(R.id.ticketLayout).setVisibility(View.GONE);
			if (TextUtils.isEmpty(order.getBonusPoints())) {
				findViewById(R.id.award_rlt).setVisibility(View.GONE);
			} else {
				findViewById(R.id.award_rlt).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.award_score_value)).setText(""
						+ order.getBonusPoints());
				((TextView) findViewById(R.id.get_score_value))
						.setText(TextUtils.isEmpty(order.getReceivePoints()) ? "0"
								: order.getReceivePoints());
			}
		}else if(TextUtils.equals("CANCEL", order.getOrderStatus())){
			// CANCEL only hides the award block; the pay bar and the ticket row stay as the layout
			// declares them.
			findViewById(R.id.award_rlt).setVisibility(View.GONE);
		}else if(TextUtils.equals("REFUNDING", order.getOrderStatus())){
			findViewById(R.id.payBtnLayout).setVisibility(View.GONE);
			findViewById(R.id.ticketLayout).setVisibility(View.GONE);
			if (TextUtils.isEmpty(order.getBonusPoints())) {
				findViewById(R.id.award_rlt).setVisibility(View.GONE);
			} else {
				findViewById(R.id.award_rlt).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.award_score_value)).setText(""+order.getBonusPoints());
				((TextView) findViewById(R.id.get_score_value)).setText(TextUtils.isEmpty(order.getReceivePoints()) ? "0": order.getReceivePoints());
			}
		}else if(TextUtils.equals("BUYFAIL", order.getOrderStatus())){
			findViewById(R.id.payBtnLayout).setVisibility(View.GONE);
			findViewById(R.id.ticketLayout).setVisibility(View.GONE);
			if (TextUtils.isEmpty(order.getBonusPoints())) {
				findViewById(R.id.award_rlt).setVisibility(View.GONE);
			} else {
				findViewById(R.id.award_rlt).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.award_score_value)).setText(""+order.getBonusPoints());
				((TextView) findViewById(R.id.get_score_value)).setText(TextUtils.isEmpty(order.getReceivePoints()) ? "0": order.getReceivePoints());
			}
		}

	}

	@Override
	public void deliver(Object result, int code) {
		// The loading dialog is dismissed for every reply, including replies with other codes that
		// are otherwise ignored.
		dialogTools.dismissLoading();
		// The result is expected to be a byte array, and its bytes are decoded with the platform
		// default charset.
		byte[] data = (byte[]) result;
		String resp = new String(data);
		Logger2.infoWithTag("dianping url:", resp);
		// Only code 1 is handled; replies with any other code are logged and dropped.
		if (code == 1) {
			try {
				DianpingDealUrlResponse response = JsonParser.parse(resp,
						DianpingDealUrlResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					String url = response.getUrl();
					// A successful reply with an empty url opens nothing and shows no message.
					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(DianpingOrderDetailActivity.this,
								DianpingDealActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				} else {
					// A failure at either level shows the server's message in a confirm dialog.
					dialogTools.showConfirmDialog(
							response.getMessage(),
							DianpingOrderDetailActivity.this, false);
				}
			} catch (Exception e) {
				// Any exception while parsing or reading the reply ends in the generic
				// connection-failed dialog.
				e.printStackTrace();
				dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),
						DianpingOrderDetailActivity.this, false);
			}

		}
	}
}

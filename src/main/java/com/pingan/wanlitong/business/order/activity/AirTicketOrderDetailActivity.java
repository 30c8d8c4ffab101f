/*
 * Shows one air-ticket order, read from the serializable "airTicketDetail" extra of the launching
 * intent. initPageView binds every view before process runs fillDetail, which formats flight,
 * passenger, contact, order and price fields into them. The award-points row is touched only when
 * the order has award points. A click on foldLayout is handed to a separate listener, and
 * hideSumCashDetail and showSumCashDetail are the package-level entry points that collapse or
 * expand the price breakdown.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.order.bean.AirTicketOrderBean;
import com.pingan.wanlitong.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * tag:机票订单详情界面
 * 
 */

public class AirTicketOrderDetailActivity extends BaseTitleBarActivity {

	private TextView dateText;
	private TextView airLineText;

	private TextView depTimeText;
	private TextView depAirNameText;

	private TextView arrTimeText;
	private TextView arrAirNameText;

	private TextView orderStatusText;

	private TextView ticketIdText;
	private TextView psgNameText;
	private TextView contactText;
	private TextView phoneText;
	private TextView creatTimeText;
	private TextView orderIdText;

	private TextView sumCashText;
	private TextView ticketPriceText;
	private TextView airportFeeText;
	private TextView insuranceFeeText;
	private TextView fuelCostText;

	ImageView foldIcon;

	View foldLayout;

	/**
	 * Fold state of the price breakdown; it starts as expanded.
	 */
	boolean expanded = true;

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (null != intent) {
			// The bean is used without a null check, so the extra must be present when an intent
			// exists.
			AirTicketOrderBean bean = (AirTicketOrderBean) intent
					.getSerializableExtra("airTicketDetail");
			fillDetail(bean);
		}
	}

	@Override
	protected void initPageView() {
		// The title is fixed text here and is not taken from a resource.
		getSupportActionBar().setTitle("机票订单详情");
		dateText = (TextView) findViewById(R.id.date);
		airLineText = (TextView) findViewById(R.id.airLine);
		depTimeText = (TextView) findViewById(R.id.depTime);
		depAirNameText = (TextView) findViewById(R.id.depAirName);
		arrTimeText = (TextView) findViewById(R.id.arrTime);
		arrAirNameText = (TextView) findViewById(R.id.arrAirName);
		orderStatusText = (TextView) findViewById(R.id.orderStatus);
		ticketIdText = (TextView) findViewById(R.id.ticketId);
		psgNameText = (TextView) findViewById(R.id.psgName);
		contactText = (TextView) findViewById(R.id.contact);
		phoneText = (TextView) findViewById(R.id.phone);
		creatTimeText = (TextView) findViewById(R.id.creatTime);
		orderIdText = (TextView) findViewById(R.id.orderId);
		sumCashText = (TextView) findViewById(R.id.sumCash);
		ticketPriceText = (TextView) findViewById(R.id.ticketPrice);
		airportFeeText = (TextView) findViewById(R.id.airportFee);
		insuranceFeeText = (TextView) findViewById(R.id.insuranceFee);
		fuelCostText = (TextView) findViewById(R.id.fuelCost);
		foldIcon = (ImageView) findViewById(R.id.foldIcon);
		foldLayout = findViewById(R.id.foldLayout);
	}

	@Override
	protected void initPageViewListener() {
		foldLayout.setOnClickListener(new AirTicketDetailToggleListener(this));
	}

	final void hideSumCashDetail() {
		findViewById(R.id.sumCashDetail).setVisibility(View.GONE);
	}

	final void showSumCashDetail() {
		findViewById(R.id.sumCashDetail).setVisibility(View.VISIBLE);
		// The runnable is posted to the current thread's looper, so it runs after this method
		// returns and the breakdown's visibility change has been made.
		new Handler().post(new AirTicketScrollRunnable(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_air_ticket_order_detail;
	}

	/**
	 * 填充详细信息
	 * 
	 */
	private void fillDetail(AirTicketOrderBean bean) {

		// Departure dates are expected as year-month-day; a date in another form throws
		// ParseException and leaves weekday null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String weekday = null;
		if (!TextUtils.isEmpty(bean.getDepDate())) {
			try {
				weekday = DateUtil.weekdayName(sdf.parse(bean.getDepDate()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Empty parts become "", so the separating space always stays; with no date the text is a
		// single space.
		dateText.setText((TextUtils.isEmpty(bean.getDepDate()) ? ""
				: bean.getDepDate())
				+ " "
				+ (TextUtils.isEmpty(weekday) ? "" : weekday));
		// Company, route and seat type are joined by single spaces; an empty middle field leaves
		// two adjacent spaces.
		airLineText
				.setText((TextUtils.isEmpty(bean.getAirlineCompany()) ? ""
						: bean.getAirlineCompany())
						+ " "
						+ (TextUtils.isEmpty(bean.getAirLine()) ? "" : bean
								.getAirLine())
						+ " "
						+ (TextUtils.isEmpty(bean.getSeatType()) ? "" : bean
								.getSeatType()));
		depTimeText.setText(bean.getDepTime());
		arrTimeText.setText(bean.getArrTime());
		// Airport name and terminal floor are joined with no separator between them.
		depAirNameText
				.setText((TextUtils.isEmpty(bean.getDepAirName()) ? "" : bean
						.getDepAirName())
						+ (TextUtils.isEmpty(bean.getDepAirFloor()) ? "" : bean
								.getDepAirFloor()));
		arrAirNameText
				.setText((TextUtils.isEmpty(bean.getArrAirName()) ? "" : bean
						.getArrAirName())
						+ (TextUtils.isEmpty(bean.getArrAirFloor()) ? "" : bean
								.getArrAirFloor()));
		String orderStatus = bean.getOrderStatus();
		String statusText = null;
		// The five known status codes map to fixed labels; any other code leaves statusText null,
		// which is passed to setText unchanged.
		if ("0010".equals(orderStatus)) {
			statusText = "已改签";
		} else if ("0011".equals(orderStatus)) {
			statusText = "已退票";
		} else if ("0000".equals(orderStatus)) {
			statusText = "已出票";
		} else if ("0012".equals(orderStatus)) {
			statusText = "已成功";
		} else if ("0013".equals(orderStatus)) {
			statusText = "已作废";
		}
		orderStatusText.setText(statusText);
		// Ticket and order numbers use a space separator and group size 4; amounts below use ','
		// and group size 3.
		ticketIdText.setText(StringUtils.groupDigitsFixed(bean.getTicketNo(),
				' ', 4));
		psgNameText.setText(bean.getPsgName());
		contactText.setText(bean.getContactName());
		phoneText.setText(StringUtils.groupWithSpaces(bean.getContactPhone()));
		creatTimeText
				.setText(DateUtil.formatDateToMinute(bean.getCreateTime()));
		orderIdText.setText(StringUtils.groupDigitsFixed(
				bean.getTicketOrderId(), ' ', 4));

		// Each amount gets the same fixed prefix character followed by the grouped number.
		sumCashText.setText("\uffe5"
				+ StringUtils.groupDigits(bean.getAllPrice(), ',', 3));
		ticketPriceText.setText("\uffe5"
				+ StringUtils.groupDigits(bean.getPrice(), ',', 3));
		airportFeeText.setText("\uffe5"
				+ StringUtils.groupDigits(bean.getBuildFee(), ',', 3));
		insuranceFeeText.setText("\uffe5"
				+ StringUtils.groupDigits(bean.getInsuranceFee(), ',', 3));
		fuelCostText.setText("\uffe5"
				+ StringUtils.groupDigits(bean.getOilTax(), ',', 3));

		// Divider and award-points row are only made visible here; with no award points they keep
		// whatever visibility the layout gives them.
		if (!TextUtils.isEmpty(bean.getAwardPoints())) {
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
			findViewById(R.id.awardPointsLayout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.awardPoints)).setText(StringUtils
					.formatThousands(bean.getAwardPoints()) + "积分"
					+ TongBiManager.INSTANCE.formatWrappedTongBi(bean.getAwardPoints()));
		}
	}
}

/*
 * Shows the detail of a voucher order, filled from a TicketBean passed in the intent or from a
 * voucher-detail request. With a ticketDetail extra the views are filled at once. Without it, the
 * voucherId and voucherType extras are kept and a location fix is requested with a listener bound
 * to this activity. requestVoucherDetail sends those two values as a signed request under code
 * 100, and deliver parses the reply into the same showTicket display or a confirm dialog.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.business.ticket.bean.TicketDetailResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 宽途订单详情
 * 
 */
public class OrderDetailActivity extends BaseTitleBarActivity implements
		ResponseCallback {

	private TextView orderNameView;
	private TextView countView;
	private TextView amountView;
	private TextView orderIdView;
	private TextView orderTimeView;
	private TextView toTicketView;

	private String voucherId;
	private String voucherType;
	/**
	 * Request code used both to send the voucher-detail request and to pick out its reply in
	 * deliver.
	 */
	private final int requestCode = 100;

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			TicketBean ticket = (TicketBean) intent.getSerializableExtra("ticketDetail");
			if(ticket != null){
				// showTicket writes to the views found in initPageView, so those must be assigned
				// before process reaches this line.
				showTicket(ticket);
			}else{
				// Either extra may be absent, which leaves null in the later request parameters.
				voucherId = intent.getStringExtra("voucherId");
				voucherType = intent.getStringExtra("voucherType");
				BaiduLocationManager.INSTANCE.getLocation(new OrderDetailLocationListener(this));
			}
		}
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("宽途订单详情");
		orderNameView = (TextView) findViewById(R.id.orderName);
		countView = (TextView) findViewById(R.id.count);
		amountView = (TextView) findViewById(R.id.amt);
		orderIdView = (TextView) findViewById(R.id.orderId);
		orderTimeView = (TextView) findViewById(R.id.orderTime);
		toTicketView = (TextView) findViewById(R.id.toTicket);
	}

	@Override
	protected void initPageViewListener() {
		toTicketView.setOnClickListener(new MyCouponListClickListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_order_detail;
	}

	/**
	 * 显示宽途订单
	 * @param ticket
	 */
	private void showTicket(TicketBean ticket){
		orderNameView.setText(ticket.storeName);
		orderTimeView.setText(DateUtil.formatDateToMinute(ticket.orderTime));
		countView.setText(ticket.buyNum);
		amountView.setText(ticket.totalAmt);
		orderIdView.setText(StringUtils.groupDigitsFixed(ticket.orderId, ' ', 4));
	}
	/**
	 * 请求宽途券详情
	 */
	final void requestVoucherDetail(){
		// Without a logged-in user, no request is sent and no loading dialog is shown.
		if (userBean == null) {
			return;
		}
		dialogTools.showLoadingDialog();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("voucherType", voucherType);
		params.put("memberVoucherId", voucherId);
		// Signing follows the puts, so both voucher values are in the map when it is signed.
		SignUtil.signWithLegacyKey(params);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(params, ServerUrl.VOUCHER_DETAIL.getUrl(), requestCode, this);
	}

	@Override
	public void deliver(Object data, int code) {
		// The loading dialog is dismissed for every reply, before the code is checked.
		dialogTools.dismissLoading();
		if(code == requestCode){
			byte[] rawData = (byte[])data;
			// The bytes are decoded with the platform default charset.
			String json = new String(rawData);
			Logger2.errorWithTag("myticket detail result:", json);
			try {
				TicketDetailResponse ticketResponse = JsonParser.parse(json, TicketDetailResponse.class);
				// A failed result shows the server's message. Any exception while parsing or
				// displaying shows the generic network error instead.
				if (ticketResponse.isResultSuccess()) {
					TicketBean ticket = ticketResponse.getTicketDetail();
					if(ticket != null){
						showTicket(ticket);
					}
				} else {
					dialogTools.showConfirmDialog(
							ticketResponse.getMessage(), this, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showConfirmDialog(
						getString(R.string.network_error_connect_failed),
						this, false);
			}
		}
	}
	
}

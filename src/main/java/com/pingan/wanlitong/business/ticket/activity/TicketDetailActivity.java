/*
 * Shows one voucher's details. If the intent carries a TicketBean under "ticketDetail", it is
 * shown directly. Otherwise the "voucherId" and "voucherType" extras are kept, a location lookup
 * is started, and loadDetail fetches the voucher, after which deliver parses the response and
 * passes the ticket to showTicket, the same method the intent path uses. showTicket writes into
 * the views found in initPageView, so those must be looked up before either path reaches it.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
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
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.Map;

public class TicketDetailActivity extends BaseTitleBarActivity implements ResponseCallback {

	private TextView ticketName;
	private TextView validity;
	private TextView code;
	private TextView status;

	private TextView exchangeTime;
	private TextView num;

	private RemoteImageView ticketImg;

	/**
	 * Set only when the intent has no ticket object; loadDetail sends them as voucherType and
	 * memberVoucherId.
	 */
	private String voucherId;
	private String voucherType;

	private final String textUsed = "已使用";
	private final String textUnused = "未使用";
	private final String textRefunded = "已退款";
	private final String textExpired = "已过期";
	private final String textRefunding = "退款中";

	@Override
	protected void process(Bundle bundle) {

		Intent intent = getIntent();

		if (intent != null) {
			// A passed-in ticket skips the network entirely.
			TicketBean ticket = (TicketBean) intent.getSerializableExtra("ticketDetail");

			if (ticket != null) {

				showTicket(ticket);
			} else {

				voucherId = intent.getStringExtra("voucherId");

				voucherType = intent.getStringExtra("voucherType");
				// The fetch path starts with a location lookup; the listener receives this
				// activity.
				BaiduLocationManager.INSTANCE.getLocation(new TicketDetailLocationListener(this));
			}
		}
	}

	@Override
	protected void initPageView() {

		getSupportActionBar().setTitle("电子券详情");

		ticketName = (TextView) findViewById(R.id.ticketName);
		validity = (TextView) findViewById(R.id.validity);
		code = (TextView) findViewById(R.id.code);
		status = (TextView) findViewById(R.id.status);
		ticketImg = (RemoteImageView) findViewById(R.id.ticketImg);

		exchangeTime = (TextView) findViewById(R.id.exchangeTime);
		num = (TextView) findViewById(R.id.num);
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {

		return R.layout.activity_ticket_detail;
	}

	/**
	 * Status codes "0" to "4" map to labels, and any other value leaves the status text as it was.
	 * A type "110" image loads with a fallback drawable, while other images load only when a URL
	 * is present. The QR-code block is shown only when codeUrl is non-empty and is never hidden
	 * here.
	 */
	private void showTicket(TicketBean ticket) {

		ticketName.setText(ticket.name);
		validity.setText(DateUtil.formatDateFromDateTime(ticket.endTime));
		code.setText(StringUtils.groupDigitsFixed(ticket.couponCode, ' ', 4));

		if (ticket.status.equals("0")) {
			status.setText("未使用");
		} else if (ticket.status.equals("1")) {
			status.setText("已使用");
		} else if (ticket.status.equals("2")) {
			status.setText("已退款");
		} else if (ticket.status.equals("3")) {
			status.setText("已过期");
		} else if (ticket.status.equals("4")) {
			status.setText("退款中");
		}
		if ("110".equals(ticket.productType)) {

			ticketImg.loadImage(ticket.picture, R.drawable.kuanter_bg);
		} else if (!TextUtils.isEmpty(ticket.picture)) {

			ticketImg.setImageUrl(ticket.picture);
		}
		exchangeTime.setText(DateUtil.formatDateToMinute(ticket.exchangeTime));
		// The order id is grouped with the same spacing as the coupon code.
		num.setText(StringUtils.groupDigitsFixed(ticket.orderId, ' ', 4));

		if (!TextUtils.isEmpty(ticket.codeUrl)) {
			findViewById(R.id.erweiCodeLayout).setVisibility(View.VISIBLE);
			RemoteImageView erweiCodeImg = (RemoteImageView) findViewById(R.id.erweiCodeImg);
			erweiCodeImg.setImageUrl(ticket.codeUrl);
		}
	}

	/**
	 * Does nothing without a logged-in user. Otherwise it shows the loading dialog, signs the
	 * parameters with the legacy key and tags the request with REQUEST_DETAIL.
	 */
	final void loadDetail() {

		if (userBean != null) {

			dialogTools.showLoading();

			Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);

			params.put("voucherType", voucherType);
			params.put("memberVoucherId", voucherId);

			SignUtil.signWithLegacyKey(params);

			new RequestManager(this).sendRequest(params, ServerUrl.VOUCHER_DETAIL.getUrl(), REQUEST_DETAIL,
					this);
		}
	}

	/**
	 * deliver handles only this request code; others still dismiss the loading dialog but are
	 * otherwise ignored.
	 */
	private final int REQUEST_DETAIL = 100;

	@Override
	public void deliver(Object obj, int requestCode) {

		dialogTools.dismissLoading();

		if (requestCode == REQUEST_DETAIL) {

			// The body is decoded directly with the platform default charset, without the HTML
			// clean-up the list screen applies.
			String result = new String((byte[]) obj);
			Logger2.errorWithTag("myticket detail result:", result);
			TicketDetailResponse resp;
			try {
				resp = JsonParser.parse(result, TicketDetailResponse.class);
				if (resp.isResultSuccess()) {

					TicketBean ticket = resp.getTicketDetail();
					// A success response with no ticket leaves the screen unchanged, with no
					// dialog.
					if (ticket != null) {

						showTicket(ticket);
					}
				} else {

					dialogTools.showConfirmDialog(resp.getMessage(), this, false);
				}
			} catch (Exception e) {

				// Parse errors and missing fields are reported as a generic connection failure.
				e.printStackTrace();
				dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
			}
		}
	}
}

/*
 * Shows one coupon order handed over by the caller and, depending on its status, lets the user
 * cancel it, continue paying, or ask for its ticket code to be sent again. initPageView binds the
 * views and initPageViewListener wires the resend button; process needs those views, because it
 * fills them from the CouponOrderBean extra and then starts the network query. Every server reply
 * comes back through deliver, which branches on the request code: 104 is the resend-support query
 * and 103 is the resend itself. When a cancel reply succeeds, couponStatusChanged is set, and
 * onBackPressed then returns a closed status to the caller.
 */
package com.pingan.wanlitong.business.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.pay.AmountFormat;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.kuanter.KuanterActivity;
import com.pingan.wanlitong.business.order.bean.CancelCouponTicketOrderResponse;
import com.pingan.wanlitong.business.order.bean.CouponOrderBean;
import com.pingan.wanlitong.business.order.bean.CouponTicketCodeResponse;
import com.pingan.wanlitong.business.order.bean.CouponTicketSupportRepeatCodeResponse;
import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.business.order.util.OrderIntentHelper;
import com.pingan.wanlitong.business.order.view.CountDownButton;
import com.pingan.wanlitong.business.scoremall.format.PriceFormatter;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.WLTPaymentType;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponTicketOrderDetailActivity extends BaseTitleBarActivity implements View.OnClickListener,ResponseCallback {
	private TextView productNameView;
	private RemoteImageView couponImage;
	CountDownButton ticketCodeButton;
	private TextView sumCashView;
	private RemoteImageView bigCouponImage;
	private TextView bigNameView;
	private TextView createTimeView;
	private TextView orderIdView;
	/**
	 * The order on screen, read once in process; the requests and goToPay all take their ids and
	 * amounts from it.
	 */
	CouponOrderBean couponOrder;
	private TextView statusText;
	private ImageView statusIcon;
	private String productType;
	private String exchangeFee;
	private TextView exchangeFeeView;
	
	/**
	 * Set only when a cancel reply (code 101 or 102) succeeds; onBackPressed reads it to decide
	 * whether to report a result.
	 */
	private boolean couponStatusChanged = false;
	
	/**
	 * Started for result with request code 112, so the caller can receive the status extra that
	 * onBackPressed sets.
	 */
	public static final void start(Activity activity,CouponOrderBean couponTicket){
		Intent intent = new Intent(activity,CouponTicketOrderDetailActivity.class);
		intent.putExtra("OBJ_COUPON_TICKET", couponTicket);
		activity.startActivityForResult(intent, 112);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		if (null!=getIntent()) {
			// Reads the bean under the same OBJ_COUPON_TICKET key that start writes.
			couponOrder = (CouponOrderBean)getIntent().getExtras().get("OBJ_COUPON_TICKET");
			if (null!=couponOrder) {
				productNameView.setText(couponOrder.getProductName());
				
				ImageLoader.getInstance().displayImage(couponOrder.getImageUrl(), couponImage);
				// showSumCash parses the amount with Double.parseDouble, so sumCash must be a
				// numeric string.
				showSumCash(couponOrder.getSumCash());
				updateStatus(couponOrder.getOrderStatus());
				
				ImageLoader.getInstance().displayImage(couponOrder.getImageUrl(), bigCouponImage);
				bigNameView.setText(couponOrder.getProductName());
				createTimeView.setText(couponOrder.getCreateTime());
				orderIdView.setText(couponOrder.getOrderId());
				productType = couponOrder.getProductType();
				// Only products whose type starts with 002 or 009 and whose status is 0003 ask the
				// server whether a resend is allowed; the button is shown only if the 104 reply
				// permits it, and it is hidden for every other order.
				if((productType.startsWith("002") || productType.startsWith("009")) && "0003".equals(couponOrder.getOrderStatus())){
					queryRepeatSendSupport();
				}else{
					ticketCodeButton.setVisibility(View.GONE);
				}
				
				exchangeFee = couponOrder.getExchangeFee();
				// The fee line is hidden only for an empty value or exactly "0"; a value such as
				// "0.00" still shows it.
				if(TextUtils.isEmpty(exchangeFee) || "0".equals(exchangeFee)){
					exchangeFeeView.setVisibility(View.GONE);
				}else{
					exchangeFeeView.setVisibility(View.VISIBLE);
					exchangeFeeView.setText("(包含手续费:"+AmountFormat.parseAmount(couponOrder.getExchangeFee())+"元)");
				}
			}
		}
		getSupportActionBar().setTitle(R.string.order_detail);
	}
	
	/**
	 * Maps status codes to the header: 0001 is closed, 0003 and 0004 are done, and 0006 is
	 * delivering. Codes 0002 and 0005 switch to the pay bar, and any other code leaves the views
	 * as laid out.
	 */
	private void updateStatus(String orderStatus) {
		if(TextUtils.equals("0001", orderStatus)){
			statusText.setText("交易关闭");
			statusIcon.setImageResource(R.drawable.coupon_ticket_close);
		}else if(TextUtils.equals("0003", orderStatus) || TextUtils.equals("0004", orderStatus)){
			statusText.setText("交易完成");
			statusIcon.setImageResource(R.drawable.coupon_ticket_done);
		}else if(TextUtils.equals("0002", orderStatus) || TextUtils.equals("0005", orderStatus)){
			// For unpaid codes the status text and icon stay untouched. This branch is the only
			// place where the cancel and continue-pay buttons get their click listener.
			findViewById(R.id.ll_normal_bottom).setVisibility(View.GONE);
			findViewById(R.id.ll_pay_bottom).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_cancel).setOnClickListener(this);
			findViewById(R.id.btn_continue_pay).setOnClickListener(this);
		}else if(TextUtils.equals("0006", orderStatus)){
			statusText.setText("配送中");
			statusIcon.setImageResource(R.drawable.coupon_ticket_deliver);
		}
	}

	/**
	 * The factors 1000 and 0.001 cancel out, so the amount is divided by 100 when orderFlag is
	 * true and by 500 otherwise. For example, "2500" shows as about 25 or about 5, with a leading
	 * minus sign.
	 */
	private void showSumCash(String sumCashStr) {
		double sumCash = Double.parseDouble(sumCashStr);
		if (couponOrder.getOrderFlag()) {
			String score = String.valueOf((sumCash * 1000) / 100 * 0.001);
			sumCashView.setText("-"
					+ PriceFormatter.INSTANCE
							.formatPrice(Float.valueOf(Float.parseFloat(score))));
		} else {
			String score = String.valueOf((sumCash * 1000) / 500 * 0.001);
			sumCashView.setText("-"
					+ PriceFormatter.INSTANCE
							.formatPrice(Float.valueOf(Float.parseFloat(score))));
		}
	}

	@Override
	protected void initPageView() {
		productNameView = (TextView)findViewById(R.id.tv_name);
		couponImage = (RemoteImageView)findViewById(R.id.riv_couponImg);
		ticketCodeButton = (CountDownButton)findViewById(R.id.cdb_ticket_code);
		sumCashView = (TextView)findViewById(R.id.tv_sumcash);
		bigCouponImage = (RemoteImageView)findViewById(R.id.riv_big_couponImg);
		bigNameView = (TextView)findViewById(R.id.tv_big_name);
		createTimeView = (TextView)findViewById(R.id.tv_create_time);
		orderIdView = (TextView)findViewById(R.id.tv_ticket_order_id);
		statusText = (TextView)findViewById(R.id.tv_status);
		statusIcon = (ImageView)findViewById(R.id.iv_status);
		exchangeFeeView = (TextView)findViewById(R.id.tv_exchange_fee);
	}

	@Override
	protected void initPageViewListener() {
		ticketCodeButton.setOnClickListener(this);
		ticketCodeButton.setOnCountDownListener(new CouponCountDownListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.coupon_ticket_order_detail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			showCancelDialog();
			break;
		case R.id.btn_continue_pay:
			goToPay();
			break;
		case R.id.cdb_ticket_code:
			EventTracker.trackEvent(CouponTicketOrderDetailActivity.this, "订单中心—优惠券订单—券码重发button", "券码重发button");
			// The 60-second countdown (60*1000 ms) starts before the request is sent, so it runs
			// whether or not the resend succeeds.
			ticketCodeButton.startCountDown(60*1000);
			requestRepeatSendTicketCode();
			break;
		}
	}
	
	/**
	 * Sends the order and sub-order ids with the common parameters. Signing comes after every put
	 * so that the signature covers them, and the reply reaches deliver with code 103.
	 */
	private void requestRepeatSendTicketCode(){
		dialogTools.showLoadingDialog();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("orderId", couponOrder.getOrderId());
		params.put("subOrderId", couponOrder.getSubOrderId());
		SignUtil.signWithLegacyKey(params);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(params, ServerUrl.REPEAT_SEND_TICKET_CODE.getUrl(), 103, this);
	}
	
	/**
	 * Same parameters and signing as the resend, but the reply arrives with code 104. The loading
	 * dialog shown here is dismissed at the top of deliver.
	 */
	private void queryRepeatSendSupport(){
		dialogTools.showLoadingDialog();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("orderId", couponOrder.getOrderId());
		params.put("subOrderId", couponOrder.getSubOrderId());
		SignUtil.signWithLegacyKey(params);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(params, ServerUrl.QUERY_SUPPORT_REPEAT_SEND_TICKET_CODE.getUrl(), 104, this);
	}
	
	/**
	 * The left button confirms the cancel through CouponCancelClickListener, and the right button
	 * only closes the dialog through CouponDismissClickListener.
	 */
	private void showCancelDialog() {
		TCAgent.onEvent(CouponTicketOrderDetailActivity.this,
				"event_jz_0053_订单中心_优惠券订单_取消点击", "订单中心_优惠券订单_取消点击");
		ButtonDialog dialog = new ButtonDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, true);
		dialog.setLeftText("确定");
		dialog.setRightText("取消");
		dialog.setMessage("确定取消此订单吗？");
		dialog.setLeftClickListener(new CouponCancelClickListener(this,dialog));
		dialog.setRightClickListener(new CouponDismissClickListener(this,dialog));
		dialog.show();
	}
	
	/**
	 * Chooses one of three payment routes. An orderTypeTaobao of "5" goes to KuanterActivity with
	 * the pp-order fields. Otherwise, a true orderFlag opens OrderPayDetailActivity with sumCash
	 * divided by 100 (for example "2500" becomes 25.0), and a false one hands a generic
	 * OrderCommonBean to OrderIntentHelper.
	 */
	private void goToPay() {
		if (!TextUtils.equals("5", couponOrder.getOrderTypeTaobao())) {
			TCAgent.onEvent(CouponTicketOrderDetailActivity.this, "event_jz_0052_订单中心_优惠券订单_去付款点击", "订单中心_优惠券订单_去付款点击");

			OrderCommonBean order = new OrderCommonBean();
			order.setOrderType(couponOrder.getOrderTypeTaobao());
			order.setOrderId(couponOrder.getOrderId());
			order.setPayCash(couponOrder.getPayCash());
			order.setPayPoints(couponOrder.getPayPoints());
			order.setProductName(couponOrder.getProductName());
			order.setSumCash(couponOrder.getSumCash());
			order.setTicketCount("");
			if (couponOrder.getOrderFlag()) {
				PayExtra payExtra = new PayExtra();
				if (Config.ENVIRONMENT.isProd()) {
					payExtra.setKey(couponOrder.getReqId());
					payExtra.setValue(couponOrder.getMerId());
				} else {
					payExtra.setKey(couponOrder.getReqId());
					payExtra.setValue(couponOrder.getMerId());
				}
				// goodsType stays null when the product type starts with neither 002 nor 009.
				String goodsType = null;
				if (productType.startsWith("002")) {
					goodsType = "ordercenter_quan";
				} else if (productType.startsWith("009")) {
					goodsType = "oilcard";
				}
				OrderPayDetailActivity.launch(this, couponOrder.getSysTxnId(),
						couponOrder.getOrderId(), Double.valueOf(couponOrder
								.getSumCash()) / 100,
						WLTPaymentType
								.transformScoreMallPayType(couponOrder.getPayType()),
						goodsType, payExtra, true,
						couponOrder.getOrderFlag());
			} else {
				OrderIntentHelper.handleOrderClick(this, order);
			}
		} else {
			KuanterActivity.launch(this, couponOrder.getPpOrderId(),
					couponOrder.getTotalAmt(), couponOrder.getPayNum(),
					couponOrder.getChannelCode(),
					couponOrder.getMerchantCode());
		}
	}
	
	@Override
	public void onBackPressed() {
		// Without a status change no result is set, so the caller gets the default
		// RESULT_CANCELED. After a cancel it gets "0001", the same closed code used by
		// updateStatus.
		if(couponStatusChanged){
			Intent intent = new Intent();
			intent.putExtra("DATA_COUPON_STATUS", "0001");
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	
	@Override
	public void deliver(Object data, int requestCode) {
		// The loading dialog is dismissed for every reply before parsing. The payload is expected
		// to be a byte array and is decoded with the platform default charset.
		dialogTools.dismissLoading();
		String result = new String((byte[])data);
		
		// Code 102 is parsed as raw JSON: body.statusCode "0000" means the cancel succeeded, any
		// other value shows the server message, and an empty code shows the connection-failure
		// text. A JSONException is only logged.
		if(102 == requestCode){
			try {
				JSONObject json = new JSONObject(result);
				if (json != null) {
					JSONObject bodyObject = json.optJSONObject("body");
					if (bodyObject != null) {
						String statusCode = bodyObject.optString("statusCode");
						if (!TextUtils.isEmpty(statusCode)) {
							if (TextUtils.equals("0000", statusCode)) {
								findViewById(R.id.ll_pay_bottom).setVisibility(View.GONE);
								findViewById(R.id.ll_normal_bottom).setVisibility(View.VISIBLE);
								updateStatus("0001");
								couponStatusChanged = true;
							} else {
								String message = bodyObject.optString("message");
								dialogTools.showConfirmDialog(message, this, false);
							}
						} else {// 网络连接错误
							String message = getString(R.string.network_error_connect_failed);
							dialogTools.showConfirmDialog(message, this, false);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(101 == requestCode){
			try {
				CancelCouponTicketOrderResponse response = JsonParser.fromJson(
						result, CancelCouponTicketOrderResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					findViewById(R.id.ll_pay_bottom).setVisibility(View.GONE);
					findViewById(R.id.ll_normal_bottom).setVisibility(View.VISIBLE);
					updateStatus("0001");
					couponStatusChanged  = true;
				}else{
					dialogTools.showConfirmDialog(response.getMessage(), this, false);
				}
			} catch (Exception e) {
				String message = getString(R.string.network_error_connect_failed);
				dialogTools.showConfirmDialog(message, this, false);
			}
		}else if(103 == requestCode){
			try {
				CouponTicketCodeResponse response = JsonParser.fromJson(
						result, CouponTicketCodeResponse.class);
				// A successful resend shows nothing; only a failed one produces a dialog.
				if(!response.isSuccess() || !response.isResultSuccess()){
					dialogTools.showConfirmDialog(response.getMessage(), this, false);
				}
			} catch (Exception e) {
				String message = getString(R.string.network_error_connect_failed);
				dialogTools.showConfirmDialog(message, this, false);
			}
		}else if(104 == requestCode){
			try {
				CouponTicketSupportRepeatCodeResponse response = JsonParser.fromJson(
						result, CouponTicketSupportRepeatCodeResponse.class);
				if(response.isSuccess() && response.isResultSuccess()){
					// This is the only place the resend button is made visible and labelled, and
					// only when the server reports that repeat sending is allowed.
					if(response.isRepeat()){
						ticketCodeButton.setVisibility(View.VISIBLE);
						ticketCodeButton.setText("重发券码");
					}
				}else{
					dialogTools.showConfirmDialog(response.getMessage(), this, false);
				}
			} catch (Exception e) {
				String message = getString(R.string.network_error_connect_failed);
				dialogTools.showConfirmDialog(message, this, false);
			}
		}
	}
}

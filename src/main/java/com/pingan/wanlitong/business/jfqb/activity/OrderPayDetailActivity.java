/*
 * Entry point of the variable points-and-cash payment flow. launch starts this loading page only
 * for that payment type. process resets the shared PayState singleton, copies the intent extras
 * into it and queries the order pay detail. deliver saves the gate list, then routes by status
 * code. For 0000 it goes to FastPayActivity when available points cover the amount and to
 * PayScoreInputActivity otherwise. For 1005 it stores the paid points and due cash and goes to
 * ContinuePayActivity; anything else shows the server message. Later pages read what is stored
 * here, such as the gate id, order id and pay extra.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.bean.QueryOrderPayDetailResponse;
import com.pingan.wanlitong.common.WLTPaymentType;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 查询支付详情
 * 
 */

public class OrderPayDetailActivity extends BaseActivity implements
		ResponseCallback {

	private WLTPaymentType payType;
	/**
	 * This is the request code for the detail query. deliver compares against the literal 1, so
	 * the two must stay equal.
	 */
	private final int defaultFlag = 1;

	/**
	 * 启动查询支付详情
	 * 
	 * @param context
	 * @param sysTxnId
	 *            系統交易流水號
	 * @param orderId
	 *            訂單號
	 * @param orderAmt
	 *            訂單金额
	 * @param payType
	 *            積分支付類型
	 * @param source
	 *            來源
	 * @param payConfig
	 *            支付杂项配置
	 * @param isFromContinuePay
	 *            是否前往继续支付
	 * @param orderFlag
	 *            是否为积分商城订单
	 */
	public static void launch(Context context, String sysTxnId, String orderId,
			double orderAmt, WLTPaymentType payType, String source,
			PayExtra payConfig, boolean isFromContinuePay, boolean orderFlag) {

		// Any other type shows a toast and starts nothing.
		if (payType != WLTPaymentType.VARIABLE_SCORE_AND_CASH) {
			Toast.makeText(context, "不支持该支付方式", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(context, OrderPayDetailActivity.class);
		intent.putExtra("sysTxnId", sysTxnId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderAmt", orderAmt);
		intent.putExtra("payType", payType);
		intent.putExtra("source", source);
		intent.putExtra("payConfig", payConfig);
		intent.putExtra("isFromContinuePay", isFromContinuePay);
		intent.putExtra("orderFlag", orderFlag);

		context.startActivity(intent);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The dialog is shown before the query and dismissed as the first step of deliver,
		// whatever the outcome.
		dialogTools.showProgressDialog();
		Intent intent = getIntent();
		if (intent != null) {
			String source = intent.getStringExtra("source");

			// Resetting first keeps values from an earlier payment from carrying into this one.
			PayState.INSTANCE.reset();
			PayState.INSTANCE.setOrderInfo(intent.getStringExtra("sysTxnId"));
			PayState.INSTANCE.setOrderId(intent.getStringExtra("orderId"));
			PayState.INSTANCE.setOrderAmount(intent.getDoubleExtra("orderAmt", 0.0));
			PayState.INSTANCE.setTargetPage(source);
			PayState.INSTANCE.setPayExtra((PayExtra) intent.getSerializableExtra("payConfig"));
			// The isFromContinuePay extra is stored through setCashRequired, and orderFlag through
			// setPayInProgress.
			PayState.INSTANCE.setCashRequired(intent.getBooleanExtra("isFromContinuePay", false));
			PayState.INSTANCE.setPayInProgress(intent.getBooleanExtra("orderFlag", false));
			// The type is read back from the extras as a Serializable and cast to the enum.
			payType = (WLTPaymentType) intent.getExtras().get("payType");
			queryOrderPayDetail();
		}
	}

	@Override
	protected void initPageView() {
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_jfqb_activity_loading;
	}

	/**
	 * 查询支付详情
	 */
	private void queryOrderPayDetail() {
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);

		if (PayState.INSTANCE.getPayExtra() != null) {
			params.put("reqId", PayState.INSTANCE.getPayExtra().getKey());
			params.put("merId", PayState.INSTANCE.getPayExtra().getValue());
		}
		// 订单号
		params.put("orderId", PayState.INSTANCE.getOrderId());
		// 系统交易流水号
		params.put("sysTxnId", PayState.INSTANCE.getOrderInfo());
		// 订单金额
		params.put("orderAmt", ((double) Math.round(PayState.INSTANCE.getOrderAmount() * 100.0)) + "");
		params.put("loginId", userBean.getLoginId());
		// Signing comes after every parameter is in the map.
		SignUtil.signWithLegacyKey(params);
		RequestManager manager = new RequestManager(this);
		// 请求服务器 查询订单支付详情
		manager.sendRequest(params, ServerUrl.QUERY_ORDER_PAY_DETAIL.getUrl(),
				defaultFlag, this);
	}

	@Override
	public void deliver(Object data, int requestCode) {
		byte[] datas = (byte[]) data;
		String strJson = new String(datas);
		Logger2.errorWithTag("order pay detail:", strJson);
		dialogTools.dismissProgressDialog();
		if (requestCode == 1) {
			try {
				QueryOrderPayDetailResponse queryOrderPayDetailResponse = JsonParser
						.parse(strJson, QueryOrderPayDetailResponse.class);
				if (queryOrderPayDetailResponse.isSuccess()) {
					QueryOrderPayDetailResponse.QueryOrderPayDetailResult orderPayDetail = queryOrderPayDetailResponse
							.getOrderPayDetail();
					// The gate list is stored for any successful response, before the status
					// check, so ContinuePayActivity can name the current cash gate.
					PayState.INSTANCE.setGateList(orderPayDetail.getGateArr());
					double orderAmt = orderPayDetail.getOrderAmt()
							- orderPayDetail.getPreferentialAmt();
					// These are the points needed for the discounted amount, truncated toward zero
					// by the cast.
					long requestScore = (long) (PayState.rate * orderAmt);

					String statusCode = queryOrderPayDetailResponse
							.getStatusCode();
					if ("0000".equals(statusCode)) {
						// 现金渠道开关
                        Logger2.error("yqbGateSwitch:" + orderPayDetail.getYqbGateSwitch());
						PayState.INSTANCE.setYqbEnabled(orderPayDetail.isYqbGateOpen());
						PayState.INSTANCE.setGateId(orderPayDetail
								.getCurrentCashGateId());
						// Only VARIABLE_SCORE_AND_CASH has a case, matching the only type launch
						// lets through.
						switch (payType) {
						case VARIABLE_SCORE_AND_CASH:
							try {
								long availablePoints = orderPayDetail
										.getAvailablePoints();
								// Points cover the whole amount, so there is no cash part. The
								// points to spend equal requestScore, since the product is the
								// same.
								if (availablePoints >= requestScore) { // 积分足额抵扣
									PayState.INSTANCE.setPointsAmount(0.0);
									PayState.INSTANCE
											.setPoints((long) (orderAmt * PayState.rate));
									Intent intent = new Intent(
											OrderPayDetailActivity.this,
											FastPayActivity.class);
									intent.putExtra("orderPayDetail",
											orderPayDetail);
									startActivity(intent);
									finish();
								} else { // 积分不足额抵扣
									// Points fall short, so the user picks how many to use on the
									// input page.
									Intent intent = new Intent(
											OrderPayDetailActivity.this,
											PayScoreInputActivity.class);
									intent.putExtra("orderPayDetail",
											orderPayDetail);
									startActivity(intent);
									finish();
								}
							} catch (Exception e) {
								// Any error while routing shows the generic connection error and
								// leaves this page open.
								e.printStackTrace();
								dialogTools
										.showMessageDialog(getString(R.string.network_error_connect_failed),
												OrderPayDetailActivity.this,
												true);
							}
							break;
						}
					} else if ("1005".equals(statusCode)) {

						// 现金渠道开关
						PayState.INSTANCE.setYqbEnabled(orderPayDetail.isYqbGateOpen());
						PayState.INSTANCE.setGateId(orderPayDetail
								.getCurrentCashGateId());
						// A 1005 status sends the user to finish a partly paid order, with the
						// order's points and remaining cash stored for the next steps.
						PayState.INSTANCE.setPoints(orderPayDetail.getOrderPoints());
						PayState.INSTANCE.setPointsAmount(orderPayDetail.getOrderCash());
						Intent intent = new Intent(
								OrderPayDetailActivity.this,
								ContinuePayActivity.class);
						intent.putExtra("orderPayDetail", orderPayDetail);
						startActivity(intent);
						finish();
                    }
                    else {
                        // This branch covers a successful call with any other status code.
                        dialogTools.showMessageDialog(queryOrderPayDetailResponse.getMessage(),
                                OrderPayDetailActivity.this, true);
                    }

                } else {
					// When the call is unsuccessful, the server's message is shown.
					dialogTools.showMessageDialog(queryOrderPayDetailResponse.getMessage(),
							OrderPayDetailActivity.this, true);
				}
			} catch (Exception e) {
				// Parse errors, or any other exception while handling the response, show the
				// generic connection error.
				dialogTools.showMessageDialog(
						getString(R.string.network_error_connect_failed),
						OrderPayDetailActivity.this, true);
			}
		}
	}
}

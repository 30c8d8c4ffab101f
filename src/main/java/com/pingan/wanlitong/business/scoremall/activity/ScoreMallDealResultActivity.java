/*
 * Queries the outcome of a payment as soon as the activity is created and forwards the user to the
 * matching result page. queryDealResult builds signed params from the reqId, merId and orderId
 * extras. It sends them to one of two endpoints, chosen by the orderFlag extra. deliver parses the
 * reply and, on "success" or "failed", opens the success or failure page and finishes itself. The
 * failure page also receives the product bean. Any other status leaves this page open and does
 * nothing further.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.jfqb.bean.DealResultResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductDetailBean;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 积分商城支付结果页
 */
public class ScoreMallDealResultActivity extends BaseActivity implements ResponseCallback {

	/**
	 * Compared against orderPayResult; a value matching neither string triggers no navigation.
	 */
	private final String successStatus= "success";
	private final String failedStatus = "failed";
	/**
	 * Tag for the single query; deliver acts only on replies with this id.
	 */
	private final int queryRequestId = 1;
	
	@Override
	protected void process(Bundle savedInstanceState) {
		queryDealResult();
	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		// The theme is applied here, before the returned layout is used; a theme set after the
		// views are inflated would not restyle them.
		setTheme(R.style.WltAppTheme);
		return R.layout.score_mall_deal_result;
	}
	
	/**
	 * 查询交易状态
	 */
	private void queryDealResult() {
		Map<String, String> requestParams = RequestParamsBuilder
				.buildCommonParams(this);
		// A missing extra makes getStringExtra return null, which then goes into the map as a null
		// value.
		requestParams.put("reqId", getIntent().getStringExtra("reqId"));
		requestParams.put("merId", getIntent().getStringExtra("merId"));
		requestParams.put("orderId", getIntent().getStringExtra("orderId"));
		SignUtil.signWithLegacyKey(requestParams);
		RequestManager requestManager = new RequestManager(this);
		//判断一下订单类型，跳转不一样的订单查询接口
		boolean orderFlag = getIntent().getBooleanExtra("orderFlag", false);
		// When true, the score-mall-specific query endpoint is used. When false, which is also the
		// default if the extra is absent, the general query endpoint is used.
		if(orderFlag){
			requestManager.sendRequest(requestParams,
					ServerUrl.QUERY_SCORE_MALL_DEAL_RESULT.getUrl(),
					queryRequestId, this);
		}else {
			requestManager.sendRequest(requestParams,
					ServerUrl.QUERY_DEAL_RESULT.getUrl(),
					queryRequestId, this);
		}
	}
	
	@Override
	public void deliver(Object data, int id) {
		// The reply is decoded and logged before the id is checked, using the platform default
		// charset.
		String result = new String((byte[]) data);
		Logger2.errorWithTag("deal result:",result);
		if (id == queryRequestId) {
			try {
				DealResultResponse queryDealResultResponse = JsonParser
						.parse(result, DealResultResponse.class);
				// Both success flags must hold before the payment status is examined; otherwise
				// the server message is shown.
				if (!queryDealResultResponse.isSuccess()
						|| !queryDealResultResponse.isResultSuccess()) {
					dialogTools.showConfirmDialog(queryDealResultResponse.getMessage(), this, true);
				} else {
					//判断一下返回交易是成功与失败
					String orderPayResult = queryDealResultResponse.getOrderPayResult();
					if(successStatus.equals(orderPayResult)){
						startActivity(new Intent(this,
								ScoreMallCouponResultSucessActivity.class));
						finish();
					}else if(failedStatus.equals(orderPayResult)){
						// The bean is forwarded so the failure page's continue-pay button can
						// restart submission for the same product.
						ScoreMallProductDetailBean productBean = (ScoreMallProductDetailBean) getIntent().getExtras().get("SCORE_MALL_PRODUCT");
						Intent intent = new Intent(this,
								ScoreMallCouponResultFailedActivity.class);
						intent.putExtra("SCORE_MALL_PRODUCT", productBean);
						startActivity(intent);
						finish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showConfirmDialog(
						getString(R.string.network_error_connect_failed), this,
						true);
			}
		}
	}

}

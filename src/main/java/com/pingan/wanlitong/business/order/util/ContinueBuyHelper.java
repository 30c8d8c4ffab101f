/*
 * Sends a continue-buy request for a Dianping order. It builds the common request parameters, adds
 * the order id, the current member id and a fixed "from" value, and signs them. The response goes
 * to the ResponseCallback given at construction.
 */
package com.pingan.wanlitong.business.order.util;

import android.content.Context;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

/**
 * 功能描述：继续购买请求辅助类，通过该类实现继续购买
 *         点评继续购买
 */
public class ContinueBuyHelper {

	private Context context;

	private ResponseCallback callback;

	public ContinueBuyHelper(Context context){
		this.context = context;
		// The context must also implement ResponseCallback, or this cast throws ClassCastException
		// when the helper is built.
		this.callback = (ResponseCallback) context;
	}

	public ContinueBuyHelper(Context context,ResponseCallback callback){
		this.context = context;
		this.callback = callback;
	}
	public void continueBuy(String orderId) {
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
		params.put("orderId", orderId);
		// The member id is read from the current user info at call time, so user info must be
		// loaded before continueBuy runs.
		params.put("memberId", UserInfoCommon.getInstance().getUserInfo().memberId);
		params.put("from", "version_optimization");
        // Signing comes after every put, so all the request fields are in the map when it is
        // signed.
        SignUtil.signWithLegacyKey(params);
		RequestManager generalRM = new RequestManager(callback);
		generalRM.sendRequest(params, ServerUrl.DIANPING_CONTINUE_BUY.getUrl(), 1, context);
	}
}

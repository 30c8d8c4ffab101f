/*
 * Bridges an order from the server's pay response into the UnionCashier SDK. start passes the
 * request info as a serializable extra; onCreate reads it back and finishes at once if it is
 * missing. Otherwise onCreate lets a background tap close the screen and calls startYqbPay, which
 * turns the request fields into the parameter map, tool list and signature the cashier takes.
 * YqbPayCallback handles the outcome and, through YqbSuccessRunnable, calls saveProtocolNo to
 * store a returned protocol number on the server.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenbenor.core.UnionCashier;
import com.fenbenor.core.PayTool;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.PayResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YqbGateActivity extends Activity {

	public static void start(Context context,
			PayResponse.YqbSDKPayRequestInfo yqbSDKPayRequestInfo) {
		Intent i = new Intent(context, YqbGateActivity.class);
		i.putExtra("yqbSDKPayRequestInfo", yqbSDKPayRequestInfo);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wlt_jfqb_activity_yqb_gate);
		Intent inIntent = getIntent();
		final PayResponse.YqbSDKPayRequestInfo yqbSDKPayRequestInfo = (PayResponse.YqbSDKPayRequestInfo) inIntent
				.getSerializableExtra("yqbSDKPayRequestInfo");
		if (yqbSDKPayRequestInfo == null) {
			finish();
		} else {
			findViewById(R.id.rlyt_bg).setOnClickListener(
					new CloseClickListener(this));
			// runOnUiThread runs the action immediately here, so the cashier starts before
			// onCreate returns.
			runOnUiThread(new StartYqbPayRunnable(this, yqbSDKPayRequestInfo));
		}
	}

	/**
	 * 构建参数Map，空值不放入
	 */
	private Map<String, String> buildPayParams(String payToken,
			String accessToken, String protocolNo, String orderId) {
		// For example, ("", "tok", null, "A1") gives {accessToken=tok, orderId=A1};
		// TextUtils.isEmpty treats null and empty strings alike.
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(payToken)) {
			params.put("payToken", payToken);
		}
		if (!TextUtils.isEmpty(accessToken)) {
			params.put("accessToken", accessToken);
		}
		if (!TextUtils.isEmpty(protocolNo)) {
			params.put("protocolNo", protocolNo);
		}
		if (!TextUtils.isEmpty(orderId)) {
			params.put("orderId", orderId);
		}
		return params;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	void startYqbPay(PayResponse.YqbSDKPayRequestInfo yqbSDKPayRequestInfo) {
		String businessCode = yqbSDKPayRequestInfo.getPaBusinessCode();
		Logger2.error("yqb businessCode: " + businessCode);
		String accessToken = yqbSDKPayRequestInfo.getYqbUserAccessToken();
		// Only whether the access token is empty is logged, never its value.
		Logger2.error("yqb accessToken: " + (TextUtils.isEmpty(accessToken) ? "empty" : "******"));
		String protocolNo = yqbSDKPayRequestInfo.getYqbProtocolNo();
		Logger2.error("yqb protocolNo: " + protocolNo);
		String orderId = yqbSDKPayRequestInfo.getYqbOrderId();
		Logger2.error("yqb orderId: " + orderId);
		// The pay token is passed as empty, so buildPayParams leaves it out of the map.
		Map<String, String> map = buildPayParams("", accessToken, protocolNo,
				orderId);

		// Each OtherPayTools entry becomes a PayTool, with getDiscountDesc passed as the requiredAmount
		// argument. A null tool list gives an empty list.
		List<PayTool> list = new ArrayList<>();

		List<PayResponse.OtherPayTools> otherPayTools = yqbSDKPayRequestInfo
				.getOtherPayTools();
		if (otherPayTools != null) {
			for (PayResponse.OtherPayTools tools : otherPayTools) {
				String payToolId = tools.getPayToolId();
				String name = tools.getName();
				String logoId = tools.getLogoId();
				String requiredAmount = tools.getDiscountDesc();
				String payToolDesc = tools.getPayToolDesc();
				int priority = tools.getPriority();
				list.add(new PayTool(payToolId, name, logoId, payToolDesc,
						priority, requiredAmount));
			}
		}
		// The cashier receives an empty header map and null for two further arguments.
		Map<String, String> headers = new HashMap<>();

		String signature = yqbSDKPayRequestInfo.getSignature();
		Logger2.error("yqb signature: " + signature);
		UnionCashier.startCashier(this, businessCode, map, list, null, headers,
				signature, new YqbPayCallback(this), null);

	}

	/**
	 * Sends the protocol number with the common request parameters under request id 163, and the
	 * reply goes to ProtocolNoCallback. The map is passed to signWithLegacyKey only after
	 * yqbPayProtocolNo has been put in.
	 */
	void saveProtocolNo(String protocolNo) {
		Map<String, String> params = RequestParamsBuilder
				.buildCommonParams(this);
		params.put("yqbPayProtocolNo", protocolNo);
		SignUtil.signWithLegacyKey(params);
		RequestManager requestManager = new RequestManager(
				new ProtocolNoCallback(this));
		requestManager.sendRequest(params,
				ServerUrl.SAVE_YQB_PROTOCOL_NO.getUrl(), 163, YqbGateActivity.this);
	}
}

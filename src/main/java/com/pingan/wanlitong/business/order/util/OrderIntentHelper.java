/*
 * Maps order types to their order list screens and sends a clicked order to payment. A type 3
 * order in status "1001" goes to the points pay screen; every other order goes to the cash payment
 * screen. Both pay screens are filled from the bean's string fields, which are parsed into numbers
 * where the screen expects them.
 */
package com.pingan.wanlitong.business.order.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.wanlitong.business.gewara.activity.GewaraWebViewActivity;
import com.pingan.wanlitong.business.order.activity.CouponOrderActivity;
import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;
import com.pingan.wanlitong.business.order.activity.LifeOrderActivity;
import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.business.pay.activity.PayCashActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

/**
 * 功能描述：生成相对应的订单界面
 */
public class OrderIntentHelper {

	/**
	 * Sent as the "from" extra by openPayActivity. The field is a mutable static, so reassigning
	 * it changes what every later launch sends.
	 */
	public static String fromOrderKey = "from_order";
	
	/** 获取订单界面的Intent
	 * @param orderType  订单类型*/
	public static Intent getOrderActivityIntent(Context context, int orderType) {

		Intent intent = null;

		// Types 1 and 2 share the coupon order screen. Any type outside 1–5 leaves intent null, so
		// callers must check the result.
		if (2 == orderType || 1 == orderType) {
			intent = new Intent(context, CouponOrderActivity.class);
		} else if (3 == orderType) {
			intent = new Intent(context, GewaraWebViewActivity.class);
			// Only the type 3 web view screen gets the isOrder flag.
			intent.putExtra("isOrder", true);
		} else if (4 == orderType) {
			intent = new Intent(context, ExchangeGoodsOrderActivity.class);
		} else if (5 == orderType) {
			intent = new Intent(context, LifeOrderActivity.class);
		}
		
		return intent;
	}

	public static void handleOrderClick(Context context,OrderCommonBean orderBean) {
		try {
			// A non-numeric order type makes parseInt throw; the catch below only logs it, and no
			// screen opens. Type "3" with status "1001" goes to openPayActivity; type "3" with
			// status "1002" goes to openPayCash.
			boolean flag = Integer.parseInt(orderBean.getOrderType()) == 3 && "1001".equals(orderBean.getOrderStatus());
			if (flag) { //如果是格瓦拉待支付订单
				openPayActivity(context,orderBean);
			} else {
				openPayCash(context,orderBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开支付现金界面
	 */
	public static void openPayCash(Context context,OrderCommonBean orderBean) {
		try {
			Intent payCashIntent = new Intent(context, PayCashActivity.class);
			payCashIntent.putExtra("orderSource", 2);
			// If any numeric field fails to parse, the method stops before startActivity, so the
			// screen does not open at all.
			payCashIntent.putExtra("orderType", Integer.parseInt(orderBean
					.getOrderType()));
			payCashIntent.putExtra("orderId", orderBean.getOrderId());
			payCashIntent.putExtra("phone", UserInfoCommon.getInstance()
					.getUserInfo().getUserMobile());
			payCashIntent.putExtra("productName", orderBean.getProductName());
			payCashIntent.putExtra("payScore",
					Integer.parseInt(orderBean.getPayPoints()));
			// The fractional part is dropped: a sumCash of "123.9" sends 123.
			payCashIntent.putExtra("totalScore",
					(int) Double.parseDouble(orderBean.getSumCash()));
			payCashIntent.putExtra("payMoney",
					Double.parseDouble(orderBean.getPayCash()));
			String productNum = "1";
			// A missing ticket count, or the literal text "null", defaults to 1. Parsing and
			// re-formatting normalizes the value, so "03" becomes "3".
			if (!TextUtils.isEmpty(orderBean.getTicketCount()) && !"null".equals(orderBean.getTicketCount())) {
				productNum = String.valueOf(Integer.parseInt(orderBean.getTicketCount()));
			}
			payCashIntent.putExtra("productNum", productNum);
			// failureTime is sent only for type 3 orders.
			if (Integer.parseInt(orderBean.getOrderType()) == 3) {
				payCashIntent.putExtra("failureTime", orderBean.getFailureTime());
			}
			payCashIntent.putExtra("orderFlag", orderBean.getOrderFlag());
			context.startActivity(payCashIntent);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	

	private static void openPayActivity(Context context,OrderCommonBean orderBean) {
			Intent payIntent = new Intent(context, PayActivity.class);
			payIntent.putExtra("type", 8);
			payIntent.putExtra("productName", orderBean.getProductName());
			int ticketCount = 0;
			String allPrice = null;
			// ticketCount is parsed first. If it fails, allPrice stays null and count stays 0. If
			// only sumCash fails, the parsed count is kept and allPrice stays null.
			try {
				ticketCount = Integer.parseInt(orderBean.getTicketCount());
				// sumCash "1000" gives allPrice "2.0".
				allPrice = Double.toString(Double.parseDouble(orderBean.getSumCash()) / 500);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			payIntent.putExtra("allPrice", allPrice);
			payIntent.putExtra("count", ticketCount);
			payIntent.putExtra("balanceAmount",
					UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
			payIntent.putExtra("score", "");
			payIntent.putExtra("orderId", orderBean.getOrderId());
			payIntent.putExtra("from", fromOrderKey);
			context.startActivity(payIntent);
	}
}

package com.pingan.wanlitong.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Hands an order to the Alipay plug-in and returns its answer as message what of the handler, the
 * text "resultStatus={..};memo={..};result={..}". The plug-in's payment service can't be reached
 * from this build, so every order comes back unpaid (4000).
 */
public class AlipayPayer {

	public static final String UNPAID = "resultStatus={4000};memo={订单支付失败};result={}";

	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		handler.sendMessage(handler.obtainMessage(what, UNPAID));
		return true;
	}
}

/*
 * Reply to a coupon order cancel request; success and message come from a CommonWltBodyBean body,
 * and both fall back to false and null when the body is absent.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

/**
 * 接口名称：取消优惠券订单接口
 */
public class CancelCouponTicketOrderResponse extends CommonBean{

	/**
	 * Public, so outside code can read or replace the body directly.
	 */
	public CancelCouponTicketOrderBody body; 

	public static class CancelCouponTicketOrderResult{
		private String orderId;
	}
	

	public static class CancelCouponTicketOrderBody extends CommonWltBodyBean{
		private CancelCouponTicketOrderResult result;
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	

	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
}

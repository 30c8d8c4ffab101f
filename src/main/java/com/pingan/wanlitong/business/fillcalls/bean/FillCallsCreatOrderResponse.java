/*
 * Wraps the order-creation reply, a body with a status code and a result holding the order flag,
 * transaction id, order id and amount. The outer getters reach into body and result and return
 * null, false or 0 when either is missing, so callers never touch the nested classes.
 */
package com.pingan.wanlitong.business.fillcalls.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

/**
 * <充话费订单生成>
 */
public class FillCallsCreatOrderResponse  extends CommonBean{
	private FillCallsCreatOrderBody body;
	
	public static class FillCallsCreatOrderBody extends CommonWltBodyBean {
		private FillCallsCreatOrderResult result;
	}
	
	public static class FillCallsCreatOrderResult{
		private boolean orderFlag;//订单创建是否成功
		private String sysTxnId;//交易唯一标识
		private String orderId;//订单号
		private double orderAmt;//订单金额
		
		public boolean getOrderFlag() {
			return orderFlag;
		}
		public String getSysTxnId() {
			return sysTxnId;
		}
		public String getOrderId() {
			return orderId;
		}
		public double getOrderAmt() {
			return orderAmt;
		}
	}
	

	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage(){
		return body != null ? body.getMessage() : null;
	}
	
	/**
	 * Reads the statusCode field that the body inherits, directly rather than through a getter.
	 */
	public String getStatusCode(){
		return body != null ? body.statusCode : null;
	}
	
	public String getSysTxnId(){
		return body != null && body.result != null ? body.result.getSysTxnId() : null;
	}
	
	/**
	 * false here covers both a failed creation and a missing body or result.
	 */
	public boolean getOrderFlag(){
		return body != null && body.result != null ? body.result.getOrderFlag() : false;
	}
	
	public String getOrderId(){
		return body != null && body.result != null ? body.result.getOrderId() : null;
	}
	
	/**
	 * A missing body or result gives 0.0, the same value as a zero amount, so isResultSuccess or
	 * getOrderFlag is what tells the two apart.
	 */
	public double getOrderAmt(){
		return body != null && body.result != null ? body.result.getOrderAmt() : 0;
	}
}

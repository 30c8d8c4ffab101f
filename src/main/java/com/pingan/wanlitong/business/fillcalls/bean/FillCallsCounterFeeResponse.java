/*
 * Wraps the fee-check reply, whose body is a SecurityCommonBean typed to
 * FillCallsCounterFeeResult, carrying the fee and whether an order may be submitted. The accessors
 * fall back to null or false when the body is absent.
 */
package com.pingan.wanlitong.business.fillcalls.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class FillCallsCounterFeeResponse extends CommonBean{
	private FillCallsCounterFeeBody body;
		
	public static class FillCallsCounterFeeBody extends SecurityCommonBean<FillCallsCounterFeeResult> {}

	/**
	 * body.getResult() is passed through unchanged, so a body without a result also yields null.
	 */
	public FillCallsCounterFeeResult getCounterFeeResult(){
		return body != null ? body.getResult() : null;
	}

	public String getMessage(){
		return body != null ? body.getMessage() : null;
	}

	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}
	
	public static class FillCallsCounterFeeResult implements Serializable{
		private String fee;
		// 是否允许生成充话费订单
		private boolean allowSubmitOrder;
		
		public String getFee() {
			return fee;
		}
		public boolean isAllowSubmitOrder() {
			return allowSubmitOrder;
		}
	}
}

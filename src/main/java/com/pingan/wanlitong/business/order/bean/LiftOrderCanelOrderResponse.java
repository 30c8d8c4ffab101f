/*
 * Reply to a life order cancel request; the body is a SecurityCommonBean, and its nested result
 * type holds orderAmt and orderId. Only success and message are exposed, each falling back to
 * false or null when the body is absent.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LiftOrderCanelOrderResponse extends CommonBean{

	private LiftOrderCanelOrderBody body; 

	public static class LiftOrderCanelOrderResult{
		private String orderAmt;
		private String orderId;
	}


	public static class LiftOrderCanelOrderBody extends SecurityCommonBean<LiftOrderCanelOrderResult>{
		private LiftOrderCanelOrderResult result;
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
}

/*
 * Reply that carries only a success state and a message; the private inner body adds nothing to
 * CommonWltBodyBean, and both accessors return false or null when the body is null.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class CouponTicketCodeResponse  extends CommonBean{

	private CouponTicketCodeBody body; 

	private class CouponTicketCodeBody extends CommonWltBodyBean{

	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
}

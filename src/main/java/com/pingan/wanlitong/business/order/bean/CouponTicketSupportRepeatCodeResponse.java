/*
 * Reply whose body result carries one isRepeat flag, alongside the success state and message
 * inherited from CommonWltBodyBean. The outer isRepeat reads body.result.isRepeat directly, which
 * Java allows because the enclosing class can reach private members of its nested classes.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class CouponTicketSupportRepeatCodeResponse  extends CommonBean{

	private CouponTicketSupportRepeatCodeBody body; 
	private class CouponTicketSupportRepeatCodeResult{
		private boolean isRepeat;

		public boolean isRepeat() {
			return isRepeat;
		}
	}

	private class CouponTicketSupportRepeatCodeBody extends CommonWltBodyBean{
		private CouponTicketSupportRepeatCodeResult result;
	}
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
	
	public boolean isRepeat(){
		// Needs both body and result; if either is null, the answer is false, which cannot be told
		// apart from a reply whose flag is false.
		return body != null && body.result != null ? body.result.isRepeat  : false;
	}
}

/*
 * Wraps an air-ticket order list reply: the body, a SecurityCommonBean, carries an
 * AirTicketOrderResult, which adds the order list to the paging fields of CommonOrderCenterResult.
 * Every public accessor checks body, and where needed the result, for null first and returns null
 * or false instead of throwing.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

public class AirTicketOrderListResponse extends CommonBean{

	private AirTicketOrderBody body;

	public static class AirTicketOrderResult extends CommonOrderCenterResult{
		private List<AirTicketOrderBean> list;
	}

	public static class AirTicketOrderBody extends SecurityCommonBean<AirTicketOrderResult>{
	}

	public AirTicketOrderResult getResult() {
		return body != null ? body.getResult() : null;
	}

	public List<AirTicketOrderBean> getAirTicketOrderList() {
		AirTicketOrderResult result = getResult();
		// Returns null rather than an empty list when body or result is absent, so callers must
		// check before iterating.
		return result != null ? result.list : null;
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public boolean hasMore() {
		AirTicketOrderResult result = getResult();
		return result != null ? result.hasMore() : false;
	}



	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
}

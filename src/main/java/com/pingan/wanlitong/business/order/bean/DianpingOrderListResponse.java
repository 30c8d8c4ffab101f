/*
 * Wraps a list reply of DianpingOrderBean items: the body, a SecurityCommonBean, holds a
 * DianpingOrderResult that adds the list to the shared paging fields. Each accessor checks the
 * body and the result for null and falls back to null or false instead of throwing.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

public class DianpingOrderListResponse extends CommonBean{

	private DianpingOrderBody body; 

	public static class DianpingOrderResult extends CommonOrderCenterResult{
		private List<DianpingOrderBean> list;
	}

	public static class DianpingOrderBody extends SecurityCommonBean<DianpingOrderResult>{
	}

	public DianpingOrderResult getDianpingOrderResult() {
		return body != null ? body.getResult() : null;
	}

	public List<DianpingOrderBean> getDianpingOrderList() {
		DianpingOrderResult result = this.getDianpingOrderResult();
		// Returns null, not an empty list, when the body or result is missing, so callers must
		// check before iterating.
		return result != null ? result.list : null;
	}


	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public boolean hasMore() {

		DianpingOrderResult result = this.getDianpingOrderResult();
		return result != null ? result.hasMore() : false;
	}

	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
}

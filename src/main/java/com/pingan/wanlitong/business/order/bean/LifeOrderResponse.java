/*
 * Wraps a list reply of LifeOrderBean items: the body, a SecurityCommonBean, holds a
 * LifeOrderResult that adds the list to the shared paging fields. Every accessor returns null or
 * false when the body or result is absent.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

/**
 * 接口名称： 生活类订单列表项
 */

public class LifeOrderResponse extends CommonBean{

	
	private LifeOrderBody body; 

	public static class LifeOrderResult extends CommonOrderCenterResult{
		private List<LifeOrderBean> list;
	}

	public static class LifeOrderBody extends SecurityCommonBean<LifeOrderResult>{
	}
	
	public LifeOrderResult getResult() {
		return body != null ? body.getResult() : null;
	}
	
	public List<LifeOrderBean> getLifeOrderList() {
		LifeOrderResult result = getResult();
		// Returns null, not an empty list, when the body or result is missing.
		return result != null ? result.list : null;
	}
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	
	public boolean hasMore() {
		
		LifeOrderResult result = this.getResult();
		return result != null ? result.hasMore() : false;
	}
	
	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
	
}

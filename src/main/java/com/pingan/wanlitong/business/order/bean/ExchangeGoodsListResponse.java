/*
 * Wraps an exchange-goods order list reply: the body, a SecurityCommonBean, holds an
 * ExchangeGoodsOrderResult that adds the goods list and a public orderType to the shared paging
 * fields. Accessors go through getResult and return null or false when the body or result is
 * absent.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

public class ExchangeGoodsListResponse extends CommonBean{

	private ExchangeGoodsBody body; 

	public static class ExchangeGoodsOrderResult extends CommonOrderCenterResult{
		private List<ExchangeGoodsBean> list;
		public String orderType;
	}

	public static class ExchangeGoodsBody extends SecurityCommonBean<ExchangeGoodsOrderResult>{
	}
	
	public ExchangeGoodsOrderResult getResult() {
		return body != null ? body.getResult() : null;
	}
	
	public List<ExchangeGoodsBean> getExchangeGoodsList() {
		ExchangeGoodsOrderResult result = getResult();
		// Returns null, not an empty list, when there is no result; orderType is reached only
		// through getResult.
		return result != null ? result.list : null;
	}
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	
	public boolean hasMore() {
		
		ExchangeGoodsOrderResult result = this.getResult();
		return result != null ? result.hasMore() : false;
	}
	
	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
}

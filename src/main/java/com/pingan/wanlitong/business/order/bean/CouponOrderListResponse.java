/*
 * Wraps a coupon order list reply: the body, a SecurityCommonBean, holds a CouponOrderResult that
 * adds the order list and a public orderType to the shared paging fields. All outer accessors go
 * through getCouponOrderResult and return null, false or a default page when the body is missing.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

public class CouponOrderListResponse extends CommonBean{

	public CouponOrderBody body; 

	public static class CouponOrderBody extends SecurityCommonBean<CouponOrderResult>{
	}

	public static class CouponOrderResult extends CommonOrderCenterResult{
		private List<CouponOrderBean> list;
		public String orderType;

		/**
		 * Returns the same list that the outer getCouponOrderList reads directly from the field.
		 */
		public List<CouponOrderBean> getCouponOrderList() {
			return list;
		}

	}

	public CouponOrderResult getCouponOrderResult() {
		return body != null ? body.getResult() : null;
	}

	public List<CouponOrderBean> getCouponOrderList(){
		CouponOrderResult result = this.getCouponOrderResult();
		return result != null ? result.list : null;
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public boolean hasMore() {

		CouponOrderResult result = this.getCouponOrderResult();
		return result != null ? result.hasMore() : false;
	}
	
	public int getPageNo() {
		CouponOrderResult result = this.getCouponOrderResult();
		// Falls back to 1, not 0, when there is no result, so a missing reply reads as the first
		// page.
		return result != null ? result.getPageNo() :1;
	}

	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
}

/*
 * Wraps the reply listing the bill products for a phone number, each holding product id, pay type,
 * amount and total points as strings. BillProdBean exposes public fields rather than getters, and
 * getPhoneBillProdList returns null when the body or result is missing.
 */
package com.pingan.wanlitong.business.fillcalls.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.List;

/**
 * <充话费面额接口>
 */
public class FillCallsResponse extends CommonBean{
	private FillCallsBody body;
	
	public static class FillCallsBody extends CommonWltBodyBean {
		private FillCallsResult result;
	}
	public static class FillCallsResult implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * The list is a public field, so any code holding a result can read it or replace it
		 * directly.
		 */
		public List<BillProdBean> phoneBillProdList; // 手机号下面额
		
	}
	public static class BillProdBean implements Serializable{
		private static final long serialVersionUID = 1L;
		public String prodId; // 产品编号
		public String payType;// 支付方式
		public String amount;// 金额
		public String allPoints;// 总积分
	}
	
	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage(){
		return body != null ? body.getMessage() : null;
	}
	
	public List<BillProdBean> getPhoneBillProdList(){
		return body != null && body.result != null ? body.result.phoneBillProdList : null;
	}
}

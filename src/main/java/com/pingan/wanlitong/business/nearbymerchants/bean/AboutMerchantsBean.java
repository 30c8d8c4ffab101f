/*
 * Holds one page of results: a status code, a message and paging counters, all as Strings, plus a
 * list of merchants. Nothing here parses or checks the counters.
 */
package com.pingan.wanlitong.business.nearbymerchants.bean;

import com.pingan.wanlitong.bean.BaseHeadBean;

import java.util.ArrayList;
import java.util.List;

/** One page of merchants related to a merchant (AboutMerchantsParser fills it). */
public class AboutMerchantsBean extends BaseHeadBean {
	private String statusCode;
	private String message;
	/**
	 * Stored as text, so any caller that needs a number must parse it and handle null or
	 * non-numeric values.
	 */
	private String totalCount;
	private String pageCount;
	private String page;
	private String num;
	/**
	 * Final and created up front, so getMerchantList never returns null. There is no setter, so
	 * callers add entries to the returned list instead of replacing it.
	 */
	private final List<NearbyMerchantsBean.Merchant> merchantList = new ArrayList<NearbyMerchantsBean.Merchant>();

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<NearbyMerchantsBean.Merchant> getMerchantList() {
		return merchantList;
	}
}

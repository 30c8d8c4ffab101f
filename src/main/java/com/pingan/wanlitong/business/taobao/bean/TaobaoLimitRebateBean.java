package com.pingan.wanlitong.business.taobao.bean;

import java.io.Serializable;

/**
 * The limit-rebate answer the welcome screen caches: statusCode "200" when it holds offers.
 */
public class TaobaoLimitRebateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String statusCode;
	private String msg;

	public String getStatusCode() {
		return statusCode;
	}

	public String getMsg() {
		return msg;
	}
}

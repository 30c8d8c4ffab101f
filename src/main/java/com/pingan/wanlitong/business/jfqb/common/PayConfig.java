package com.pingan.wanlitong.business.jfqb.common;

/**
 * 支付相关配置信息
 */
public class PayConfig {

	/**
	 * 交易渠道
	 */
	public static final String MEDIUM_SOURCE = "00110B0606042302";
	/**
	 * 商户编号
	 */
	public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
	/**
	 * 请求编号
	 */
	public static final String REQUEST_ID = "10000013";
}

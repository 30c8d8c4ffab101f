/*
 * String codes for the checks a payment needs: none, OTP, SMS, or both. Compare them with equals.
 */
package com.pingan.wanlitong.business.jfqb.common;

/**
 * 短信状态码
 */
public class PayCheckMode {

	/**
	 * 不需要OTP和短信验证
	 */
	public static final String NOT_CHECKE = "0";
	/**
	 * OTP验证
	 */
	public static final String OTP_CHECK = "1";
	/**
	 * 短信有效性验证
	 */
	public static final String MSG_CHECK = "2";
	/**
	 * OTP+短信有效性验证
	 */
	public static final String OTP_MSG_CHECK = "3";

	/**
	 * The private constructor keeps this constants holder from being instantiated.
	 */
	private PayCheckMode() {

	}
}

/*
 * Holds six pay-type code strings as public static fields, each one named after its own value.
 */
package com.pingan.wanlitong.business.jfqb.pay;

/**
 * 支付类型
 */
public class PayTypeCodes {
	public static String CODE_4901 = "4901";
	public static String CODE_4902 = "4902";
	public static String CODE_4905 = "4905";
	public static String CODE_1005 = "1005";
	public static String CODE_4903 = "4903";
	public static String CODE_4904 = "4904";
}

/*
 * Pulls the signed part and the signature out of an Alipay result string and checks them with Rsa
 * against the Alipay public key. It returns one of three result codes.
 */
package com.pingan.wanlitong.payment;

import com.pingan.wanlitong.alipay.Rsa;

/**
 * Checks the signature in an Alipay answer ("...result={content&sign_type="RSA"&sign="..."}").
 */
public class PaymentSignVerifier {

	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	/** 支付宝公钥 */
	private static final String ALIPAY_PUBLIC_KEY = "YOUR_ALIPAY_PUBLIC_KEY";

	private final String result;

	public PaymentSignVerifier(String result) {
		this.result = result;
	}

	/** RESULT_INVALID_PARAM when the answer carries no signed content. */
	public int verifySign() {
		int start = result == null ? -1 : result.indexOf("result={");
		int signStart = start < 0 ? -1 : result.indexOf("&sign_type=", start);
		// The search starts after the 11 characters of "&sign_type=".
		int sign = signStart < 0 ? -1 : result.indexOf("sign=\"", signStart + 11);
		if (sign < 0) {
			return RESULT_INVALID_PARAM;
		}
		// For result={abc&sign_type="RSA"&sign="xyz"}, content is abc: it starts after the 8
		// characters of "result={" and ends just before "&sign_type=".
		String content = result.substring(start + 8, signStart);
		// Takes the text between the 6 characters of sign=" and the next quote; in the example
		// that is xyz.
		String signature = result.substring(sign + 6, result.indexOf('"', sign + 6));
		return Rsa.doCheck(content, signature, ALIPAY_PUBLIC_KEY) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
	}
}

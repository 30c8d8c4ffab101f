/*
 * Reply bean with a token id and a login name inside its body's result; both getters return ""
 * when the body or the result is missing.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

/**
 * 信用卡验证结果的response
 */
public class CreditCardVerificationResultResponse extends CommonBean {
	private CreditCardVerificationResultBody body;

	public String getTokenId() {
		return body != null && body.result != null ? body.result.tokenId : "";
	}

	public String getLoginName() {
		return body != null && body.result != null ? body.result.loginName : "";
	}

	public String getMessage() {
		// Unlike the other getters, this returns null, not an empty string, when the body is
		// missing.
		return body != null ? body.message : null;
	}

	public boolean isResultSuccess() {
		// False whenever no body was parsed; otherwise the WLT body's own check decides.
		return body != null ? body.isResultSuccess() : false;
	}

	public static class CreditCardVerificationResult {
		public String loginName;
		public String tokenId;
	}

	public static class CreditCardVerificationResultBody extends CommonWltBodyBean {
		CreditCardVerificationResult result;
	}
}

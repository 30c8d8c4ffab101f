/*
 * Response to an OTP check whose result carries a token id. The accessors fall back to false, null
 * or "" when the body or result is missing.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class CheckOTPResponse extends CommonBean {

	public CheckOTPBody body;

	/**
	 * Gives "" for a missing body or result, but a null tokenId inside a present result is
	 * returned as null.
	 */
	public String getTokenId() {
		return body != null ? (body.getResult() != null ? body.getResult().tokenId : "") : "";
	}

	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}
	
	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public String getStatusCode(){
		return body != null ? body.statusCode : "";
	}
	
	public class CheckOTPBody extends SecurityCommonBean<CheckOTPResult> {
	}

	public class CheckOTPResult {
		public String tokenId;
	}
}

/*
 * Wraps the reply to OTP code verification. Besides the success flag, status code and message, it
 * exposes the token id returned in the result.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 安全中心：校验OTP验证码 Response封装类
 *
 */
public class SecurityCheckOtpResponse extends CommonBean {
	
	public static class SecurityCheckOtpResult{
		public String tokenId;
	}
	
	public static class SecurityCheckOtpBody extends  SecurityCommonBean<SecurityCheckOtpResult> {

	}
	
	private SecurityCheckOtpBody body;
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
	
	public String getResultStatusCode(){
		return body != null ? body.getStatusCode() : null;
	}
	
	public String getMessage() {
		return body != null ? body.message : null;
	}
	
	public String getTokenId(){
	    // Returns an empty string when the body or result is missing, so an absent token reads as
	    // "" rather than null.
	    return body != null && body.getResult() != null ? body.getResult().tokenId : "";
	}
}

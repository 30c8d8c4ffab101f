/*
 * Response to a check on whether a user id can be registered. It reports validity as a string flag
 * alongside a status code and a message, with fallbacks when the body is missing.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class CheckRegisterUserIdResponse extends CommonBean {

	/**
	 * "0001"：用户名已经被注册
	 */
	public static final String RESULT_CODE_ALREADY_REGISTERED = "0001";
	
	public CheckRegisterUserIdBody body;

	public String getStatusCode(){
		return body != null ? body.statusCode : "";
	}
	
	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public boolean isValid(){
		// True only when isValid equals "true" exactly, case included. "TRUE", null or a missing
		// body all give false.
		return body != null ? Boolean.TRUE.toString().equals(body.isValid) : false;
	}
	
	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}
	
	
	public class CheckRegisterUserIdBody extends CommonWltBodyBean {
		public String isValid;
	}
}

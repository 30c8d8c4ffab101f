/*
 * Response bean whose result carries a user name. Its accessors read the body and result with null
 * fallbacks, giving false, null or an empty string when parts are missing.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class CheckCreditCard5DatasResponse extends CommonBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Check5DatasBody body;

	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}
	
	public Check5DatasResult getResult() {
		return body != null ? body.getResult() : null;
	}

	/**
	 * Returns "" rather than null when there is no result. The result's private userName is
	 * readable here because Check5DatasResult is a nested class.
	 */
	public String getUserName(){
		Check5DatasResult result = getResult();
		return result != null ? result.userName : "";
	}

	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public String getStatusCode(){
		return body != null ? body.statusCode : "";
	}
	
	
	/**
	 * These are inner, non-static classes, so creating one directly needs an instance of the outer
	 * class.
	 */
	public class Check5DatasBody extends SecurityCommonBean<Check5DatasResult> implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	public class Check5DatasResult {
		private String userName;
	}
}

/*
 * Carries the reply to a login-name lookup by mobile number. getResult does the one null check
 * that getTokenId and getLoginName rely on, and those two return an empty string when the body or
 * result is missing. getMessage returns null in that case.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class GetLoginNameByMoblieResponse extends CommonBean {
	public GetLoginNameByMoblieBody body;
	/**
	 * Both nested classes are non-static inner classes, so each instance belongs to an enclosing
	 * response object.
	 */
	public class GetLoginNameByMoblieBody extends CommonWltBodyBean{
		public GetLoginNameByMoblieResult result;
	}
	
	public class GetLoginNameByMoblieResult{
		public String loginName;
		public String tokenId;
	}
	
	/**
	 * An empty string means no result at all, while null means a result came back without a
	 * tokenId.
	 */
	public String getTokenId() {
		GetLoginNameByMoblieResult result = getResult();
		return result!=null? result.tokenId: "";
	}
	
	public String getLoginName(){
		GetLoginNameByMoblieResult result = getResult();
		return result!=null?result.loginName:"";
	}
	
	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public GetLoginNameByMoblieResult getResult(){
		return body != null ? body.result : null;
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getStatusCode() {
		return body != null ? body.statusCode : "";
	}
}

/*
 * Wraps the reply to setting a login name and password in the abnormal-login flow. Besides the
 * shared success, message and status getters, it exposes the result's account token id. That
 * getter returns an empty string when the body is null and otherwise reads body.getResult()
 * directly.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LoginAbnormalSetNamePasswordResponse extends CommonBean{
	private LoginAbnormalSetNamePasswordBody body;
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage() {
		return body != null ? body.message : null;
	}

	public String getStatusCode() {
		return body != null ? body.statusCode : "";
	}
	public String getAccountTokenId(){
		return body != null ? body.getResult().accountTokenId : "";
	}
	public class LoginAbnormalSetNamePasswordBody extends SecurityCommonBean<LoginAbnormalSetNamePasswordResult>{
		
	}
	
	public class LoginAbnormalSetNamePasswordResult{
		public String accountTokenId; // 账号Token
	}
}

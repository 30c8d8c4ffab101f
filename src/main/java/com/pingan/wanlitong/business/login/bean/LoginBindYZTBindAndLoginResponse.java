/*
 * Wraps the LoginBindYZT bind-and-login reply. Its result subclasses
 * LoginBean.LoginByMailMobileResult, so it has the same fields and parserToUserBean. The body's
 * getResult(type) override only delegates to the superclass.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LoginBindYZTBindAndLoginResponse extends CommonBean {
	public LoginBindYZTBindAndLoginBody body;

	public class LoginBindYZTBindAndLoginBody extends SecurityCommonBean<LoginBindYZTBindAndLoginResult>{
		@Override
		public LoginBindYZTBindAndLoginResult getResult(String type) {
			return super.getResult(type);
		}
	}

	public class LoginBindYZTBindAndLoginResult extends LoginBean.LoginByMailMobileResult{
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage() {
		return body != null ? body.message : null;
	}

	public String getStatusCode() {
		return body != null ? body.statusCode : "";
	}
}

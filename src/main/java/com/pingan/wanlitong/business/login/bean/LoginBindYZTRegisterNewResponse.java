/*
 * Wraps the reply to registering a new account in the YZT binding flow. Its only result field is a
 * token, which getToken returns, or an empty string when the body is null. Success, message and
 * status code come from the body, as in the other responses here.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LoginBindYZTRegisterNewResponse extends CommonBean {
	private LoginBindYZTRegisterNewBody body;

	public String getToken() {
		return body != null ? body.getResult().token : "";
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

	public class LoginBindYZTRegisterNewBody extends SecurityCommonBean<LoginBindYZTRegisterNewResult> {
	}

	public class LoginBindYZTRegisterNewResult {
		public String token;
	}
}

/*
 * Response bean for a login by token. The outer object holds a nested body and exposes
 * null-tolerant accessors that delegate to it. The inner result type holds the token, the tickets,
 * the session secret and the id, and is fetched through getResult, which passes the token on to
 * the inherited SecurityCommonBean logic.
 */
package com.pingan.wanlitong.business.anydoor.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class LoginByTokenResponse extends CommonBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private LoginByTokenBody body;

	public static class LoginByTokenBody extends SecurityCommonBean<LoginByTokenBodyResult> implements Serializable {

		private static final long serialVersionUID = 1L;
		
	    /**
	     * 从SecurityCommonBean类继承而来
	     */
		@Override
		public LoginByTokenBodyResult getResult(String token) {
			return super.getResult(token);
		}

	};
	
	public LoginByTokenBody getBody() {
		return body;
	}

	/**
	 * 判断响应结果是否成功
	 */
	public boolean isResultSuccess() {
		// A missing body counts as failure instead of throwing.
		return body != null ? body.isResultSuccess() : false;
	}
	
	public LoginByTokenBodyResult getResult(String token) {
		return body != null ? body.getResult(token) : null;
	}

	public String getMessage() {
		return body != null ? body.message : null;
	}
	
	/**
	 * Without a body the message is null, but the status code is an empty string, so callers
	 * comparing status codes need no null check.
	 */
	public String getStatusCode() {
		return body != null ? body.statusCode : "";
	}

	/**
	 * body 中result信息
	 */
	public static class LoginByTokenBodyResult implements Serializable {

		private static final long serialVersionUID = 1L;
		private String token;
        private String loginTicket;
		private String accessTicket;
		private String sessionSecret;
		private String mamcId; 

		public String getToken() {
			return token;
		}

		public String getLoginTicket() {
			return loginTicket;
		}

		public String getAccessTicket() {
			return accessTicket;
		}

		public String getSessionSecret() {
			return sessionSecret;
		}

		public String getMamcId() {
			return mamcId;
		}
	}
}

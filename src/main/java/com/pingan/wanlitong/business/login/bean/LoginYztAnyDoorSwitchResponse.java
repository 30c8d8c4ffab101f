/*
 * Holds the reply of the account switch call. The outer response exposes its body read-only and
 * forwards getResult(key) to it, so the body's superclass builds the result object from the key.
 * Every type here is Serializable, so an instance can be put into an Intent or Bundle as a
 * Serializable extra. A null body yields false, null, null and "" from isResultSuccess, getResult,
 * getMessage and getStatusCode.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

/**
 * 一账通切换接口返回数据
 */
public class LoginYztAnyDoorSwitchResponse extends CommonBean implements Serializable{

    private static final long serialVersionUID = 1L;

    private YztAnyDoorSwitchBody body;

    public YztAnyDoorSwitchBody getBody() {
		return body;
	}

	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * Returns null when body is missing, and otherwise whatever the body returns for the key, so
     * callers must null-check before reading the ticket or secret fields.
     */
    public YztAnyDoorSwitchResult getResult(String key) {
        return body != null ? body.getResult(key) : null;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public static class YztAnyDoorSwitchBody extends SecurityCommonBean<YztAnyDoorSwitchResult> implements Serializable {
    	
		private static final long serialVersionUID = 1L;
		
		@Override
        public YztAnyDoorSwitchResult getResult(String key) {
            return super.getResult(key);
        }
    }

    /**
     * Plain holder with private fields and getter/setter pairs. Unlike most result types in this
     * package, it does not extend LoginBean.LoginByMailMobileResult.
     */
    public static class YztAnyDoorSwitchResult implements Serializable {

		private static final long serialVersionUID = 1L;
		
		private String ssoTicket;
        private String sessionSecret;
        private String mamcId;
        private String asserts;

        
        public String getSsoTicket() {
			return ssoTicket;
		}

		public void setSsoTicket(String ssoTicket) {
			this.ssoTicket = ssoTicket;
		}

		public String getSessionSecret() {
			return sessionSecret;
		}

		public void setSessionSecret(String sessionSecret) {
			this.sessionSecret = sessionSecret;
		}

		public String getMamcId() {
			return mamcId;
		}

		public void setMamcId(String mamcId) {
			this.mamcId = mamcId;
		}

		public String getAsserts() {
			return asserts;
		}

		public void setAsserts(String asserts) {
			this.asserts = asserts;
		}
    }
}

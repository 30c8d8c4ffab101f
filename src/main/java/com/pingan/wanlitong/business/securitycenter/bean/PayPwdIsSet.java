/*
 * Holds a list of per-login-id entries saying whether a payment password is set; the outer class
 * only wraps that list.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import java.util.List;

public class PayPwdIsSet {
	private List<PayPwdIsSetBean> payPwdIsSetList;
	
	public static class PayPwdIsSetBean {
		private String loginId;
		private boolean isSet;
		public String getLoginId() {
			return loginId;
		}
		public void setLoginId(String loginId) {
			this.loginId = loginId;
		}
		public boolean isSet() {
			return isSet;
		}
		public void setSet(boolean isSet) {
			this.isSet = isSet;
		}
	}

	/**
	 * The accessor names differ from the field name payPwdIsSetList. The list is returned as
	 * stored, without copying, and may be null.
	 */
	public List<PayPwdIsSetBean> getIsSetList() {
		return payPwdIsSetList;
	}

	public void setIsSetList(List<PayPwdIsSetBean> payPwdIsSetList) {
		this.payPwdIsSetList = payPwdIsSetList;
	}
}

/*
 * Mutable record of a saved recharge account whose equality and hash both come from the type and
 * number pair, so it works as a set or map key.
 */
package com.pingan.wanlitong.business.ticketrecharge.bean;

import android.text.TextUtils;

import java.io.Serializable;

/** One remembered coupon recharge account (type and number); two records are equal when both match. */
public class RechargeHistoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accountType;
	private String accountNum;

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	@Override
	public boolean equals(Object o) {
		// TextUtils.equals counts two nulls as equal, so two records with the same missing fields
		// match.
		return o instanceof RechargeHistoryBean && TextUtils.equals(accountType, ((RechargeHistoryBean) o).accountType)
				&& TextUtils.equals(accountNum, ((RechargeHistoryBean) o).accountNum);
	}

	@Override
	public int hashCode() {
		// The separator keeps type "12" with number "3" apart from "1" with "23". Null fields
		// become the text "null", which matches equals treating nulls alike.
		return (accountType + "|" + accountNum).hashCode();
	}
}

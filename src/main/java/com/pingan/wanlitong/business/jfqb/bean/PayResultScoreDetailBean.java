package com.pingan.wanlitong.business.jfqb.bean;

import java.io.Serializable;

/**
 * One line of a payment result: which score (logo, name) paid how much, and whether it went through.
 */
public class PayResultScoreDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int resId;
	private String name;
	private String score;
	private String cash;
	private boolean paySuccess;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public boolean isPaySuccess() {
		return paySuccess;
	}

	public void setPaySuccess(boolean paySuccess) {
		this.paySuccess = paySuccess;
	}
}

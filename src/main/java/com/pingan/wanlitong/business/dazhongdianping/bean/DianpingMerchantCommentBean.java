package com.pingan.wanlitong.business.dazhongdianping.bean;

/** A user's review of a merchant: text, time, user name and rating in stars. */
public class DianpingMerchantCommentBean {
	private String content;
	private String time;
	private String user;
	private float rate;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getUser() {
		return user;
	}

	public float getRate() {
		return rate;
	}
}

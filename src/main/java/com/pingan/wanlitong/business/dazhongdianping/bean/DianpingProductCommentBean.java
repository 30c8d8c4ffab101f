package com.pingan.wanlitong.business.dazhongdianping.bean;

/**
 * A user's review of a deal. state is the display state of its text (a local value, not from the
 * server): 1 folded, 2 unfolded by a tap.
 */
public class DianpingProductCommentBean {
	private String content;
	private String date;
	private String rate;
	private int state;

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getRate() {
		return rate;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}

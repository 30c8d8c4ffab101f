package com.pingan.anydoor.module.msgcenter.module;

/** One message of the unified notification list that H5 hands back: it names the message by id. */
public class UniteNotification {

	private String pullMessageId;

	public String getPullMessageId() {
		return pullMessageId;
	}

	public void setPullMessageId(String pullMessageId) {
		this.pullMessageId = pullMessageId;
	}
}

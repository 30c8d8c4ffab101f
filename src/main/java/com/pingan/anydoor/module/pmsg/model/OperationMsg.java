/*
 * Holds what the blue bar shows: a title, a target URL, start and end colors, an int type and an
 * unread flag, each with a plain getter and setter. A new instance has type 0, unreadMsg false and
 * null strings. toString prints all six fields in declaration order.
 */
package com.pingan.anydoor.module.pmsg.model;

/** What the blue bar shows: an operation message or the newest unread message. */
public class OperationMsg {

	public String title;
	public String url;
	public String startColor;
	public String endColor;
	/**
	 * type is a bare int with no range check, so any value is stored as given.
	 */
	public int type;
	public boolean unreadMsg;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStartColor() {
		return startColor;
	}

	public void setStartColor(String startColor) {
		this.startColor = startColor;
	}

	public String getEndColor() {
		return endColor;
	}

	public void setEndColor(String endColor) {
		this.endColor = endColor;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isUnreadMsg() {
		return unreadMsg;
	}

	public void setUnreadMsg(boolean unreadMsg) {
		this.unreadMsg = unreadMsg;
	}

	@Override
	public String toString() {
		return "OperationMsg{" + "title=" + title + ", " + "url=" + url + ", " + "startColor=" + startColor + ", " + "endColor=" + endColor + ", " + "type=" + type + ", " + "unreadMsg=" + unreadMsg + "}";
	}
}

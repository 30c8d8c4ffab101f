/*
 * Holds one message as twenty public string fields, each with a getter and setter, and a toString
 * that prints four of them. Nineteen field names match the columns ADMessageCenterJNI stores, so a
 * stored row's Bundle maps onto them key by key; ex has no such column.
 */
package com.pingan.anydoor.module.msgcenter.module;

import java.io.Serializable;

/**
 * One message of the message center, as stored by ADMessageCenterJNI and handed to H5 as JSON.
 */
public class MsgItem implements Serializable {

	/**
	 * Primary key of the stored message; adding a message whose id is already stored replaces that
	 * row.
	 */
	public String pullMessageId;
	public String appId;
	public String msgTitle;
	public String msgContent;
	public String businessType;
	public String msgType;
	public String imgUrl;
	public String tag;
	public String actionType;
	public String actionValue;
	/**
	 * "1" means unread; the store writes "2" when marking read, and a message arriving without a
	 * value keeps the stored state or, when new, gets "1".
	 */
	public String isReaded;
	/**
	 * Compared as a string in the store's time filters and ordering, so its text format decides
	 * the order.
	 */
	public String msgTime;
	/**
	 * "1" not yet shown and "2" shown; filled in like isReaded when a message comes without it.
	 */
	public String isDisplayed;
	public String businessTypeTxt;
	/**
	 * Set on pull to "1" for the public list and "2" for the private one.
	 */
	public String userType;
	/**
	 * Empty for public messages, which the store's queries show to every user.
	 */
	public String userId;
	/**
	 * The timestamp of the pull that brought the message, from the answer or, failing that, from
	 * the request.
	 */
	public String pullMsgTime;
	public String ex;
	public String exParams;
	/**
	 * When listing unprotected messages the store treats a null value as "0".
	 */
	public String isProtected;

	public String getPullMessageId() {
		return pullMessageId;
	}

	public void setPullMessageId(String pullMessageId) {
		this.pullMessageId = pullMessageId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getActionValue() {
		return actionValue;
	}

	public void setActionValue(String actionValue) {
		this.actionValue = actionValue;
	}

	public String getIsReaded() {
		return isReaded;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public String getIsDisplayed() {
		return isDisplayed;
	}

	public void setIsDisplayed(String isDisplayed) {
		this.isDisplayed = isDisplayed;
	}

	public String getBusinessTypeTxt() {
		return businessTypeTxt;
	}

	public void setBusinessTypeTxt(String businessTypeTxt) {
		this.businessTypeTxt = businessTypeTxt;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPullMsgTime() {
		return pullMsgTime;
	}

	public void setPullMsgTime(String pullMsgTime) {
		this.pullMsgTime = pullMsgTime;
	}

	public String getEx() {
		return ex;
	}

	public void setEx(String ex) {
		this.ex = ex;
	}

	public String getExParams() {
		return exParams;
	}

	public void setExParams(String exParams) {
		this.exParams = exParams;
	}

	public String getIsProtected() {
		return isProtected;
	}

	public void setIsProtected(String isProtected) {
		this.isProtected = isProtected;
	}

	@Override
	public String toString() {
		// Prints only the id, title, time and read state, so other fields never appear in text
		// built from it.
		return "MsgItem{pullMessageId=" + pullMessageId + ", msgTitle=" + msgTitle + ", msgTime=" + msgTime + ", isReaded=" + isReaded + "}";
	}
}

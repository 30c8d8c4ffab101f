/*
 * Mutable holder for the generic config. Every field is public, and its getter and setter read and
 * write it directly with no validation or copying. A map passed to setAppSignMap or setPersonalCfg
 * therefore stays shared with the caller.
 */
package com.pingan.anydoor.common.model;

import java.util.HashMap;
import java.util.Map;

/** The stored generic config: message-center switch and URL, pull limits, mask colour, app signatures and the personal-center entries. */
public class InitialConfigData {

	public String msgCenterSwitch;
	public String msgCenterUrl;
	/**
	 * When unset, both limits are 0 and the strings and maps are null; nothing here applies
	 * defaults.
	 */
	public int messageCount;
	public long messageTimeLimit;
	public String maskColor;
	public String maskRatio;
	public String appSign;
	/**
	 * Kept beside the appSign string; nothing here keeps the two in step.
	 */
	public Map<String,String> appSignMap;
	/**
	 * Kept beside the personalCfg map; nothing here derives one from the other.
	 */
	public String personalCfgList;
	/**
	 * Typed as HashMap rather than Map, so setPersonalCfg needs a HashMap.
	 */
	public HashMap<String,String> personalCfg;

	public String getMsgCenterSwitch() {
		return msgCenterSwitch;
	}

	public void setMsgCenterSwitch(String msgCenterSwitch) {
		this.msgCenterSwitch = msgCenterSwitch;
	}

	public String getMsgCenterUrl() {
		return msgCenterUrl;
	}

	public void setMsgCenterUrl(String msgCenterUrl) {
		this.msgCenterUrl = msgCenterUrl;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public long getMessageTimeLimit() {
		return messageTimeLimit;
	}

	public void setMessageTimeLimit(long messageTimeLimit) {
		this.messageTimeLimit = messageTimeLimit;
	}

	public String getMaskColor() {
		return maskColor;
	}

	public void setMaskColor(String maskColor) {
		this.maskColor = maskColor;
	}

	public String getMaskRatio() {
		return maskRatio;
	}

	public void setMaskRatio(String maskRatio) {
		this.maskRatio = maskRatio;
	}

	public String getAppSign() {
		return appSign;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public Map<String,String> getAppSignMap() {
		return appSignMap;
	}

	public void setAppSignMap(Map<String,String> appSignMap) {
		this.appSignMap = appSignMap;
	}

	public String getPersonalCfgList() {
		return personalCfgList;
	}

	public void setPersonalCfgList(String personalCfgList) {
		this.personalCfgList = personalCfgList;
	}

	public HashMap<String,String> getPersonalCfg() {
		return personalCfg;
	}

	public void setPersonalCfg(HashMap<String,String> personalCfg) {
		this.personalCfg = personalCfg;
	}

	@Override
	public String toString() {
		// Prints every field, including appSign and appSignMap, so logging this object writes them
		// out.
		return "InitialConfigData{" + "msgCenterSwitch=" + msgCenterSwitch + ", " + "msgCenterUrl=" + msgCenterUrl + ", " + "messageCount=" + messageCount + ", " + "messageTimeLimit=" + messageTimeLimit + ", " + "maskColor=" + maskColor + ", " + "maskRatio=" + maskRatio + ", " + "appSign=" + appSign + ", " + "appSignMap=" + appSignMap + ", " + "personalCfgList=" + personalCfgList + ", " + "personalCfg=" + personalCfg + "}";
	}
}

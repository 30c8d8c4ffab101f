/*
 * Holds the pulled message list as UniteNotification items. The setter stores the caller's list
 * reference as given, and toString prints the list.
 */
package com.pingan.anydoor.module.msgcenter.module;

import java.util.List;

public class UniteNotificationData {
	
	private List<UniteNotification> pullMsgList;
	
	public List<UniteNotification> getPullMsgList() {
		return pullMsgList;
	}
	
	public void setPullMsgList(List<UniteNotification> pullMsgList){
		this.pullMsgList = pullMsgList;
	}
	
	 @Override
	public String toString() {
		return "Pcenterdata pullMsgList:"+pullMsgList;
	}
}

/*
 * Wraps a server response that reports, per app section, whether a red indicator point should show
 * and how many messages are unread. The nested body, result and detail classes mirror the nesting
 * of the response, and each detail field holds a string flag. The show methods walk body, result
 * and detail with null checks and fall back to false or 0. getRedPointsMap reads the same five
 * fields directly into a map keyed by the KEY constants.
 */
package com.pingan.wanlitong.business.account.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.HashMap;

public class RedPointsResponse extends CommonBean {

	private RedPointsBody body;

	
	// 消息
	public static final String KEY_MESSAGE = "message";
	// 优惠
	public static final String KEY_PRIVILEGE = "privilege";
	// 反馈
	public static final String KEY_FEEDBACK = "feedback";
	/**
	 * Map key under which getRedPointsMap stores the config flag.
	 */
	public static final String KEY_CONFIG = "config";
	// 未读消息
	public static final String KEY_UNREAD_MESSAGES = "unread_messages";
	
	/**
	 * Builds a new map on each call from the five detail fields. Unlike the show methods it does
	 * not check for null, so body, result and detail must all be present.
	 */
	public HashMap<String, String> getRedPointsMap() {
		HashMap<String, String> redPointsMap = new HashMap<String, String>();
		redPointsMap.put(KEY_MESSAGE, body.result.detail.message);
		redPointsMap.put(KEY_PRIVILEGE, body.result.detail.privilege);
		redPointsMap.put(KEY_FEEDBACK, body.result.detail.feedback);
		redPointsMap.put(KEY_CONFIG, body.result.detail.config);
		redPointsMap.put(KEY_UNREAD_MESSAGES, body.result.detail.unread_messages);
		return redPointsMap;
	}
	

	/**
	 * Returns the parsed unread count, or 0 when any level of the chain is missing. For example
	 * "5" gives 5 and "abc" gives 0 through showUnReadMsgCount.
	 */
	public int showMsgCount(){
		if(body != null && body.result != null && body.result.detail != null && body.result.detail.unread_messages != null){
			return showUnReadMsgCount(body.result.detail.unread_messages);
		} else {
			return 0;
		}
	}
	
	public boolean showMessagePoint() {
		if (body != null && body.result != null && body.result.detail != null && body.result.detail.message != null) {
			return showPoint(body.result.detail.message);
		} else {
			return false;
		}
	}
	
	public boolean showPrivilegePoint() {	
		if (body != null && body.result != null && body.result.detail != null && body.result.detail.privilege != null) {
			return showPoint(body.result.detail.privilege);
		} else {
			return false;
		}
	}
	
	public boolean showConfigPoint() {
		if (body != null && body.result != null && body.result.detail != null && body.result.detail.config != null) {
			return showPoint(body.result.detail.config);
		} else {
			return false;
		}
	}
	
	public boolean showFeedbackPoint() {
		if (body != null && body.result != null && body.result.detail != null && body.result.detail.feedback != null) {
			return showPoint(body.result.detail.feedback);
		} else {
			return false;
		}
	}

	/**
	 * A point shows only for the exact string "1", so "0", "2" and " 1" all give false. Every
	 * caller has already checked that point is non-null.
	 */
	private boolean showPoint(String point) {
		if (point.equals("1")) {
			return true;
		}
		return false;
	}
	
	/**
	 * A parse failure is printed and swallowed, which leaves resultCount at its starting value of
	 * 0.
	 */
	private int showUnReadMsgCount(String unReadMsgCount) {
		int resultCount = 0;
		try {
			resultCount = Integer.valueOf(unReadMsgCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCount;
	}
	
	public boolean isResultChanged() {
		// A missing body counts as changed here, the opposite of the false that isResultSuccess
		// gives in the same case.
		return body != null ? body.isResultChanged() : true;
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	
	public String getMessageString() {
		return body != null ? body.message : null;
	}
	

	public static class RedPointsBody extends CommonCmsBodyBean {
		RedPointsResult result;
	}

	public static class RedPointsResult implements Serializable {
		private static final long serialVersionUID = 1L;
		RedPointsDetail detail;
	}

	public static class RedPointsDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Each flag starts at "0", which showPoint reads as no point and showUnReadMsgCount reads
		 * as a count of 0.
		 */
		String message = "0";
		String privilege = "0";
		String feedback = "0";
		String config = "0";
		String unread_messages = "0";
	}
}

/*
 * Code matching these actions compares exact strings, so senders and receivers must use identical
 * values.
 */
package com.pingan.wanlitong;

/**
 * 广播 action 常量
 */
public class IntentFilterAction {
	public static final String UPGRADE = "com.pingan.wanglitong.upgrade";
	public static final String LOGIN_USER_ADD = "com.piangan.wanglitong.useradd";
	public static final String LOGIN_CHANGE_INFO = "com.pingan.wanglitong.login.changeinfo";
}

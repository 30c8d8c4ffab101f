/*
 * Mutable statics through which one screen leaves values for another during a run. Each field
 * starts at its Java default unless it has an initializer.
 */
package com.pingan.wanlitong.common;

/**
 * Values shared between screens of a run.
 */
public class Constants {

	public static final String NETWORK_FAIL = "网络连接失败，请稍后重试";

	/** 验证码业务类型: 0 积分店面消费, 1 积分换礼, 2 确认发号, ... */
	public static int SENDTYPE;

	public static int accoutType;

	public static boolean cleanPassword;

	public static boolean hasRange;

	public static boolean isNeedCheck;

	public static boolean isSetPushOk;

	public static int lastLoginMethod;

	/**
	 * Starts as empty text, not null, unlike lastLoginUserName.
	 */
	public static String lastLoginName = "";

	public static String lastLoginUserName;

	public static int messageCount;

	public static String selectText1;

	public static String selectTextArea;

	public static String selectTextCash;

	public static String selectTextOidCard;

	public static int target;
}

/*
 * Holds the string literals used as key names, one literal per field: login time, several request
 * times and request results, a switch, two version markers, a data key and initial configuration.
 * Each field is a private static String with its value given inline, and the class declares no
 * constructor or methods.
 */
package com.pingan.anydoor.common.utils;

public final class PreferenceKeys {

	private static String loginTimeKey="login_time";		//登陆时间 key
	private static String blueMessageRequestTimeKey="buleMessageReqTime";
	private static String blueMessageRequestResultKey="buleMessageReqRsult";
	private static String anyDoorSwitchKey="anyDoorSwitch";
	private static String toggleRequestResultKey="toggleRequestResult";
	private static String configRequestResultKey="configRequestResult";
	private static String operateVersionKey="OperateVersion";
	private static String pluginDataVersionKey="plugin_DataVersion";
	private static String rymPluginRequestTimeKey="rymPluginRequestTime";
	private static String pluginRequestResultKey="pluginRequesResult";
	private static String appLastRequestTimeKey="appLastReqTime";
	private static String appRequestResultKey="appRequestResult";
	private static String messageRequestTimeKey="messageRequestTime";
	private static String toggleRequestTimeKey="toggleRequestTime";
	private static String commonBusinessRequestTimeKey="commonBusinessReqTime";
	private static String pluginTalkingdataKey="plugin_talkingdata";
	private static String initialConfigKey="initialConfig";

}

/*
 * Hooks the host app implements for logins, filling in a phone number and giving a device id.
 */
package com.pingan.pinganwifi.rym;

import java.util.HashMap;

/** 宿主(任意门)提供的登录入口 */
public interface AnydoorAppLogin {
	void yztLogin(HashMap<String, String> params);

	void anyDoorAppLogin();

	void fillPhoneNumber(String phoneNumber, String source);

	String getDeviceId();
}

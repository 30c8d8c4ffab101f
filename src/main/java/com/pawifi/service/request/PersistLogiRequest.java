/*
 * Token login request: device, push and wifi details are plain fields, while uid, loginToken and
 * key sit in Param.
 */
package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 用登录令牌持续登录; p以RSA加密的json放在param中发送 */
public class PersistLogiRequest extends ServiceRequest {
	public String deviceID;
	public String deviceType;
	public String pushID;
	public String pushType;
	public String wifiType;
	public String param;
	public Param p;

	public static class Param {
		public long uid;
		public String loginToken;
		public String key;
	}
}

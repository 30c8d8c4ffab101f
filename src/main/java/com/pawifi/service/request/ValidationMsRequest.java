/*
 * Mobile-and-code login request: mobile, vcode and key sit in Param, while device, push and wifi
 * details stay plain fields.
 */
package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 手机号和短信验证码注册/登录; p以RSA加密的json放在param中发送 */
public class ValidationMsRequest extends ServiceRequest {
	public String deviceID;
	public String deviceType;
	public String pushID;
	public String pushType;
	public String wifiType;
	public String param;
	public Param p;

	public static class Param {
		public String mobile;
		public String vcode;
		public String key;
	}
}

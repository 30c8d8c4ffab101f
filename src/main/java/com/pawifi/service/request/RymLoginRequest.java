/*
 * Ticket login request: ticket, app ids, signature, timestamp and attest sit beside the device and
 * push fields, with uid, loginToken and key in Param.
 */
package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 宿主单点登录票据登录; p以RSA加密的json放在param中发送 */
public class RymLoginRequest extends ServiceRequest {
	public String ssoTicket;
	public String sourceAppid;
	public String targetAppId;
	public String signature;
	public String timestamp;
	public String attest;
	public String deviceID;
	public String deviceType;
	public String pushID;
	public String pushType;
	public String wifiType;
	public String param;
	/**
	 * Created with the request, so callers can fill p's fields without building a Param first.
	 */
	public Param p = new Param();

	public static class Param {
		public String uid;
		public String loginToken;
		public String key;
	}
}

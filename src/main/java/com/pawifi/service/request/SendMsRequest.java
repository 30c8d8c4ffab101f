/*
 * SMS-code request carrying the mobile number plus the device id and type.
 */
package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 发送短信验证码 */
public class SendMsRequest extends ServiceRequest {
	public String mobile;
	public String deviceID;
	public String deviceType;
}

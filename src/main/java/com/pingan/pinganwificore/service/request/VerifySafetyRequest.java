/*
 * Request body for VerifySafetyService; fields are set directly, and Gson leaves out any that are
 * still null.
 */
package com.pingan.pinganwificore.service.request;

import com.pingan.pinganwificore.service.ServiceRequest;

/** 防钓鱼检测: 本机ip和dns解析出的ip交给后台核对 */
public class VerifySafetyRequest extends ServiceRequest {
	public String ssid;
	public String localIP;
	public String parsedIP;
	public String operator;
	public String exparm;
}

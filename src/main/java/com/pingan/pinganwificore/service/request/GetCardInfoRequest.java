/*
 * Request body for GetCardInfoService; Gson sends both fields as JSON keys with these exact names.
 */
package com.pingan.pinganwificore.service.request;

import com.pingan.pinganwificore.service.ServiceRequest;

/** 取某运营商的上网卡 */
public class GetCardInfoRequest extends ServiceRequest {
	public String jsessionId;
	public String wifiType;

	public GetCardInfoRequest(String jsessionId, String wifiType) {
		this.jsessionId = jsessionId;
		this.wifiType = wifiType;
	}
}

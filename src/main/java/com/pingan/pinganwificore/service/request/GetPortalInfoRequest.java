/*
 * Request body for GetPortalInfoService; lastUpdateTime is a boxed Integer, so Gson leaves it out
 * of the JSON when it is null.
 */
package com.pingan.pinganwificore.service.request;

import com.pingan.pinganwificore.service.ServiceRequest;

/** 取portal信息, lastUpdateTime为上次更新的时间 */
public class GetPortalInfoRequest extends ServiceRequest {
	public String jsessionId;
	public Integer lastUpdateTime;

	public GetPortalInfoRequest(String jsessionId, Integer lastUpdateTime) {
		this.jsessionId = jsessionId;
		this.lastUpdateTime = lastUpdateTime;
	}
}

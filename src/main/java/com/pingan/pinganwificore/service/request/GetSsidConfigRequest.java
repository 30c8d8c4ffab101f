/*
 * Request body for GetSsidConfigService; lastUpdatedTime is a primitive long, so it is always
 * sent, even when it is 0.
 */
package com.pingan.pinganwificore.service.request;

import com.pingan.pinganwificore.service.ServiceRequest;

/** 取上次更新之后变化的Ssid配置 */
public class GetSsidConfigRequest extends ServiceRequest {
	public long lastUpdatedTime;
	public String appKey;

	public GetSsidConfigRequest(long lastUpdatedTime, String appKey) {
		this.lastUpdatedTime = lastUpdatedTime;
		this.appKey = appKey;
	}
}

/*
 * Posts to ApiConfig.ssidUrl and returns a GetSsidConfigResponse, or null on failure; MultiService
 * finds it by name from GetSsidConfigRequest.
 */
package com.pingan.pinganwificore.service.service;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.pinganwificore.service.response.GetSsidConfigResponse;
import com.pingan.wifi.ApiConfig;

/** 取Ssid配置 */
public class GetSsidConfigService extends Service {
	@Override
	public Object syncExecute(ServiceRequest request) {
		return post(ApiConfig.ssidUrl, request, GetSsidConfigResponse.class);
	}
}

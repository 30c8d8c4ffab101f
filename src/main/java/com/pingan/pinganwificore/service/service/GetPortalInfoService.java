/*
 * Posts to ApiConfig.portalInfoUrl and returns a GetPortalInfoResponse, or null on failure;
 * MultiService finds it by name from GetPortalInfoRequest.
 */
package com.pingan.pinganwificore.service.service;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.pinganwificore.service.response.GetPortalInfoResponse;
import com.pingan.wifi.ApiConfig;

/** 取portal信息 */
public class GetPortalInfoService extends Service {
	@Override
	public Object syncExecute(ServiceRequest request) {
		return post(ApiConfig.portalInfoUrl, request, GetPortalInfoResponse.class);
	}
}

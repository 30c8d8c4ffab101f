/*
 * Posts the request to ApiConfig.checkNetUrl and returns a CheckNetResponse, or null on failure or
 * a non-200 reply.
 */
package com.pingan.pinganwificore.service.service;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.pinganwificore.service.response.CheckNetResponse;
import com.pingan.wifi.ApiConfig;

/** 外网检测 */
public class CheckNetService extends Service {
	@Override
	public Object syncExecute(ServiceRequest request) {
		return post(ApiConfig.checkNetUrl, request, CheckNetResponse.class);
	}
}

/*
 * Posts to ApiConfig.verifySafetyUrl and returns a VerifySafetyResponse, or null on failure;
 * MultiService finds it by name from VerifySafetyRequest.
 */
package com.pingan.pinganwificore.service.service;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.pinganwificore.service.response.VerifySafetyResponse;
import com.pingan.wifi.ApiConfig;

/** 防钓鱼检测 */
public class VerifySafetyService extends Service {
	@Override
	public Object syncExecute(ServiceRequest request) {
		return post(ApiConfig.verifySafetyUrl, request, VerifySafetyResponse.class);
	}
}

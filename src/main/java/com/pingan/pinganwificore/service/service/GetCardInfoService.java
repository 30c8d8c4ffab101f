/*
 * Posts to ApiConfig.cardInfoUrl and returns a GetCardInfoResponse, or null on failure;
 * MultiService finds it by name from GetCardInfoRequest.
 */
package com.pingan.pinganwificore.service.service;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.pinganwificore.service.response.GetCardInfoResponse;
import com.pingan.wifi.ApiConfig;

/** 取上网卡 */
public class GetCardInfoService extends Service {
	@Override
	public Object syncExecute(ServiceRequest request) {
		return post(ApiConfig.cardInfoUrl, request, GetCardInfoResponse.class);
	}
}

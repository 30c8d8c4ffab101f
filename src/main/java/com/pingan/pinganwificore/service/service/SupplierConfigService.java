/*
 * Posts to ApiConfig.globalConfigUrl and returns a SupplierConfigResponse, or null on failure;
 * MultiService finds it by name from SupplierConfigRequest.
 */
package com.pingan.pinganwificore.service.service;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.pinganwificore.service.response.SupplierConfigResponse;
import com.pingan.wifi.ApiConfig;

/** 取运营商配置 */
public class SupplierConfigService extends Service {
	@Override
	public Object syncExecute(ServiceRequest request) {
		return post(ApiConfig.globalConfigUrl, request, SupplierConfigResponse.class);
	}
}

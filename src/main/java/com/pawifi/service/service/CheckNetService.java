/*
 * Posts the check request to the configured URL and parses the reply as CheckNetResponse.
 */
package com.pawifi.service.service;

import com.pawifi.service.response.CheckNetResponse;
import com.pingan.wifi.ApiConfig;

/** 外网检测: 不通时返回null */
public class CheckNetService extends JsonService {
	public CheckNetService() {
		super(ApiConfig.checkNetUrl, CheckNetResponse.class);
	}
}

/*
 * Posts to the configured version-check URL and parses the reply as CheckVersionResponse.
 */
package com.pawifi.service.service;

import com.pawifi.service.response.CheckVersionResponse;
import com.pingan.wifi.ApiConfig;

/** 检查新版本 */
public class CheckVersionService extends JsonService {
	public CheckVersionService() {
		super(ApiConfig.checkVersionUrl, CheckVersionResponse.class);
	}
}

/*
 * Posts the ticket login to its configured URL, parsing the reply as AuthResponse.
 */
package com.pawifi.service.service;

import com.pingan.wifi.AuthResponse;
import com.pingan.wifi.ApiConfig;

/** 宿主票据登录 */
public class RymLoginService extends JsonService {
	public RymLoginService() {
		super(ApiConfig.rymLoginUrl, AuthResponse.class);
	}
}

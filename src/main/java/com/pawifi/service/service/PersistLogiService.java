/*
 * Posts the token login to its configured URL, parsing the reply as AuthResponse.
 */
package com.pawifi.service.service;

import com.pingan.wifi.AuthResponse;
import com.pingan.wifi.ApiConfig;

/** 持续登录 */
public class PersistLogiService extends JsonService {
	public PersistLogiService() {
		super(ApiConfig.persistLoginUrl, AuthResponse.class);
	}
}

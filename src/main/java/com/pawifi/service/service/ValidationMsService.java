/*
 * Posts the mobile-and-code login to its configured URL, parsing the reply as AuthResponse.
 */
package com.pawifi.service.service;

import android.content.Context;

import com.pingan.wifi.ApiConfig;
import com.pingan.wifi.AuthResponse;

/** 手机号和短信验证码注册/登录 */
public class ValidationMsService extends JsonService {
	public ValidationMsService(Context context) {
		super(ApiConfig.validationMsgUrl, AuthResponse.class);
	}
}

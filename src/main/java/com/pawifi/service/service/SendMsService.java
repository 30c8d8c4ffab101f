/*
 * Posts the SMS-code request to its configured URL, parsing the reply as SmsCodeResult.
 */
package com.pawifi.service.service;

import com.pingan.wifi.SmsCodeResult;
import com.pingan.wifi.ApiConfig;

/** 发送短信验证码 */
public class SendMsService extends JsonService {
	public SendMsService() {
		super(ApiConfig.sendMsgUrl, SmsCodeResult.class);
	}
}

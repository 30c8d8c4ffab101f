/*
 * Reply to an SMS verification code request: success flag, code and message.
 */
package com.pingan.wifi;

import cn.braretro.net.http.ServiceResponse;

/** 短信验证码发送结果 */
public class SmsCodeResult extends ServiceResponse {
	public boolean success;
	public String code;
	public String msg;
}

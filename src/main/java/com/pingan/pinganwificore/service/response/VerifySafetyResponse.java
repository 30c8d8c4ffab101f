package com.pingan.pinganwificore.service.response;

/** 防钓鱼检测应答: code 200且msg为Y表示安全, exparm原样带回 */
public class VerifySafetyResponse {
	public String code;
	public String msg;
	public String exparm;
}

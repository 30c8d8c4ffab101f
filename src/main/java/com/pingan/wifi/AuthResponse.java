/*
 * The reply's fields are public and set with no checks here, so any of them may be null or left at
 * its default.
 */
package com.pingan.wifi;

import cn.braretro.net.http.ServiceResponse;

import com.pingan.pinganwifi.UserData;

/** 登录/注册应答: 成功时data为用户数据 */
public class AuthResponse extends ServiceResponse {
	public boolean success;
	public String code;
	public String msg;
	public UserData data;
}

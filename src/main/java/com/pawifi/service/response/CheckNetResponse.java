/*
 * Reply of the internet check: a code and a message from the server.
 */
package com.pawifi.service.response;

import cn.braretro.net.http.ServiceResponse;

/** 外网检测应答 */
public class CheckNetResponse extends ServiceResponse {
	public String code;
	public String msg;
}

/*
 * Heartbeat reply holding a status code and a message text.
 */
package com.pingan.wifi;

import cn.braretro.net.http.ServiceResponse;

/** 心跳应答: 200成功, 602会话过期 */
public class HeartBeatResponse extends ServiceResponse {
	public String code;
	public String msg;
}

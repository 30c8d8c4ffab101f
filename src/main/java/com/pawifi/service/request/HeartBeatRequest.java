/*
 * Heartbeat request whose only field is the session id given at construction.
 */
package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 心跳: 保持会话 */
public class HeartBeatRequest extends ServiceRequest {
	public String jsessionid;

	public HeartBeatRequest(String jsessionid) {
		this.jsessionid = jsessionid;
	}
}

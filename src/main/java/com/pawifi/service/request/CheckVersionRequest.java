/*
 * Version-check request whose only field is the channel id.
 */
package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 检查新版本 */
public class CheckVersionRequest extends ServiceRequest {
	public String channelid;
}

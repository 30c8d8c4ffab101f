/*
 * Posts the heartbeat to its configured URL, parsing the reply as HeartBeatResponse.
 */
package com.pawifi.service.service;

import com.pingan.wifi.HeartBeatResponse;
import com.pingan.wifi.ApiConfig;

/** 心跳 */
public class HeartBeatService extends JsonService {
	public HeartBeatService() {
		super(ApiConfig.heartBeatUrl, HeartBeatResponse.class);
	}
}

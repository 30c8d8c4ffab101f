/*
 * Runs the safety check synchronously and turns its code and message into a number from 0 to 3 in
 * AntiFishResult.data.
 */
package com.pawifi.service.service;

import cn.braretro.net.http.Service;
import cn.braretro.net.http.ServiceRequest;
import cn.braretro.net.http.ServiceResponse;

import com.pingan.pinganwificore.service.response.VerifySafetyResponse;
import com.pingan.wifi.AntiFishResult;
import com.pingan.wifi.SessionManager;

/** 防钓鱼检测: 由SessionManager核对当前热点, 结果转成AntiFishResult */
public class AntiFishService extends Service {
	@Override
	public ServiceResponse execute2(ServiceRequest request) {
		VerifySafetyResponse response = SessionManager.getInstance().syncVerifySafety();
		AntiFishResult result = new AntiFishResult();
		// exparam is copied whatever the code is.
		result.exparam = response.exparm;
		// Code 200 gives 0 when msg is "Y", and 2 otherwise; any other code gives 1 for "404" and
		// 3 otherwise, so code "500" gives 3.
		if ("200".equals(response.code)) {
			result.data = "Y".equals(response.msg) ? 0 : 2;
		} else {
			result.data = "404".equals(response.code) ? 1 : 3;
		}
		return result;
	}
}

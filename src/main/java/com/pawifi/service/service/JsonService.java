/*
 * Base of the JSON services: each subclass fixes a URL and a reply type, and execute2 posts the
 * request there and parses the reply with the inherited gson.
 */
package com.pawifi.service.service;

import cn.braretro.net.http.Service;
import cn.braretro.net.http.ServiceRequest;
import cn.braretro.net.http.ServiceResponse;

import com.pingan.wifi.HttpMethod;
import com.pingan.wifi.Logger2;

/** 以表单POST请求, 把应答json解析为type; 失败时返回null */
abstract class JsonService extends Service {
	private final String url;
	private final Class<? extends ServiceResponse> type;

	JsonService(String url, Class<? extends ServiceResponse> type) {
		this.url = url;
		this.type = type;
	}

	@Override
	public ServiceResponse execute2(ServiceRequest request) {
		String json = send(HttpMethod.POST, url, request);
		try {
			// When send yields null, so does this; JSON that doesn't parse is logged with the URL
			// and also gives null.
			return json == null ? null : gson.fromJson(json, type);
		} catch (RuntimeException e) {
			Logger2.error(url + " " + e);
			return null;
		}
	}
}

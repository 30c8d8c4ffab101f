/*
 * Base of the backend services: each subclass posts its request to one URL through the shared post
 * helper and gets back a parsed response, or null. Gson turns the request's fields into the JSON
 * body.
 */
package com.pingan.pinganwificore.service;

import com.google.gson.Gson;
import com.pingan.wifi.WifiHttpClient;
import com.pingan.wifi.WifiLogger;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/** WiFi SDK后台接口: 同步执行一个请求, 返回解析后的应答, 失败返回null */
public abstract class Service {
	protected static final Gson gson = new Gson();

	public abstract Object syncExecute(ServiceRequest request);

	/** 以json POST请求到url, 应答json解析为type; 网络错误或非200时返回null */
	protected static <T> T post(String url, Object request, Class<T> type) {
		try {
			HttpPost post = new HttpPost(url);
			StringEntity entity = new StringEntity(gson.toJson(request), "UTF-8");
			entity.setContentType("application/json");
			post.setEntity(entity);
			HttpResponse response = new WifiHttpClient().execute(post);
			// Any status other than 200 returns null without reading the body.
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			WifiLogger.logDebugTagged("WifiSdk", url + " -> " + body);
			return gson.fromJson(body, type);
		} catch (Exception e) {
			// Network, parsing and encoding failures are logged and become null, so callers check
			// for one failure value.
			WifiLogger.logWarnThrowable("service error " + url, e);
			return null;
		}
	}
}

/*
 * Returns whatever the service's execute2 gives back for the request, with no handling of its own.
 */
package com.pingan.wifi;

import cn.braretro.net.http.Service;
import cn.braretro.net.http.ServiceRequest;

/** 同步执行一个后台请求, 失败时返回null */
public final class ApiClient {
	public static Object execute(ServiceRequest request, Service service) {
		return service.execute2(request);
	}
}

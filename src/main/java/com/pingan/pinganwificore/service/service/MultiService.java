/*
 * Runs each request of a MultiRequest in turn, on the calling thread, and collects the results in
 * the same order.
 */
package com.pingan.pinganwificore.service.service;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.pinganwificore.service.request.MultiRequest;

import java.util.ArrayList;
import java.util.List;

/** 依次执行MultiRequest中的请求, 应答按请求的顺序放入列表(失败的为null) */
public class MultiService extends Service {
	@Override
	public Object syncExecute(ServiceRequest request) {
		List<Object> responses = new ArrayList<Object>();
		for (ServiceRequest each : ((MultiRequest) request).requestList) {
			// The service is found by rewriting the class name, so
			// ...service.request.CheckNetRequest becomes ...service.service.CheckNetService; a
			// request with no matching service class adds null.
			String name = each.getClass().getName().replaceAll("request", "service").replaceAll("Request", "Service");
			try {
				responses.add(((Service) Class.forName(name).newInstance()).syncExecute(each));
			} catch (Exception e) {
				responses.add(null);
			}
		}
		return responses;
	}
}

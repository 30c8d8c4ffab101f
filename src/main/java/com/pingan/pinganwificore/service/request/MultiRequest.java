/*
 * A batch of requests that MultiService runs one after another, in list order; the list starts
 * empty.
 */
package com.pingan.pinganwificore.service.request;

import com.pingan.pinganwificore.service.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

/** 依次执行的多个请求 */
public class MultiRequest extends ServiceRequest {
	public List<ServiceRequest> requestList = new ArrayList<ServiceRequest>();
}

/*
 * The two request methods, GET and POST.
 */
package com.pingan.wifi;

/** 请求方式 */
public enum HttpMethod {
	GET, POST
}

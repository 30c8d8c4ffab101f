package com.pingan.net.http.callback;

/**
 * Result callback of the older screens' http requests: response(type, data, statusCode,
 * requestCode).
 */
public interface ResponseCallback {
	void response(int type, Object data, int statusCode, int requestCode);
}

package com.pingan.net.http.callback;

/**
 * A result callback of the http layer (com.pingan.a.a.callback.ResponseCallback) that takes the
 * result as onResponse(result, requestCode).
 */
public interface ResponseListener extends com.pingan.a.a.callback.ResponseCallback {

	void onResponse(Object result, int requestCode);

	@Override
	default void deliver(Object result, int requestCode) {
		onResponse(result, requestCode);
	}
}

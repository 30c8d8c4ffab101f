package com.pingan.network.http.listener;

/**
 * A result callback of the http layer (com.pingan.a.a.callback.ResponseCallback) that takes the
 * result as onResponseReceived(result, requestCode).
 */
public interface ResponseListener extends com.pingan.a.a.callback.ResponseCallback {

	void onResponseReceived(Object result, int requestCode);

	@Override
	default void deliver(Object result, int requestCode) {
		onResponseReceived(result, requestCode);
	}
}

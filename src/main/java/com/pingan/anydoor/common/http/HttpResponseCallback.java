package com.pingan.anydoor.common.http;

/** The answer to an HttpManager request, delivered on the main thread. */
public interface HttpResponseCallback {

	void onSuccess(byte[] responseBody);

	void onFailure(Throwable error, byte[] responseBody);
}

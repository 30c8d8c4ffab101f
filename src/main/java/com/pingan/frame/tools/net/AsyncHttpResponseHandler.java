package com.pingan.frame.tools.net;

/**
 * Result of an AsyncHttpClient request, on the main thread. Each onSuccess and onFailure form
 * hands on to the shorter one, so a subclass overrides the form it wants.
 */
public class AsyncHttpResponseHandler {

	public void onSuccess(int statusCode, byte[] body) {
		onSuccess(statusCode, body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8));
	}

	public void onSuccess(int statusCode, String content) {
		onSuccess(content);
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	public void onFailure(Throwable error) {
	}
}

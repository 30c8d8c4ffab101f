package com.pingan.core.manifest.net.action;

/**
 * Answer of an HttpAction request, on the main thread: type 0 with the body bytes, else a failure
 * (data null).
 */
public interface HttpActionListener {
	void onHttpActionResponse(int type, Object data, String url, int id, Object extra);
}

/*
 * Mutable description of one call, filled in by the caller and read by HttpConnector and
 * ResultRunnable.
 */
package com.pingan.a.a.callback;

import java.net.HttpURLConnection;
import java.util.HashMap;

public final class HttpRequest {
	
	public String body;
	public String url;
	// 101 = POST, 102 = GET
	public int method = 102;
	public ResponseHandler callback;

	/**
	 * Echoed back unchanged to onResult so callers can tell responses apart.
	 */
	public int tag;
	/**
	 * cancelled and ignoreFinishing are checked only on the SUCCESS path, in ResultRunnable.
	 */
	public boolean cancelled;
	protected HttpURLConnection connection;
	public HashMap<String, String> headers;
	public boolean ignoreFinishing;
	public int timeoutMillis = 12000;
	
	public HttpRequest() {
		this.tag = 0;
		this.cancelled = false;
		this.headers = null;
		this.ignoreFinishing = false;
	}
	
}

package com.pingan.core.manifest.net;

/**
 * A request of the cache: its URL, parameters (query text), how it is queued (loadType 1 replaces
 * the waiting ones of its channel, 2 goes first, 3 last), its channel (1 or 2), GET or POST, and
 * the listener that gets the answer (null for RequestManager.execute).
 */
public class HttpRequest {

	/** Answer of a submitted request; on the worker thread. */
	public interface Listener {
		void onResponse(HttpRequest request, HttpResponse2 response, Exception error);
	}

	private String url;
	private final String params;
	private final Listener listener;
	private final int loadType;
	private final int channel;
	private final String method;
	private int mode;
	private int connectTimeout = 15000;
	private int readTimeout = 30000;

	public HttpRequest(String url, String params, Listener listener, int loadType, int channel, String method) {
		this.url = url;
		this.params = params;
		this.listener = listener;
		this.loadType = loadType;
		this.channel = channel;
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParams() {
		return params;
	}

	public int getLoadType() {
		return loadType;
	}

	public int getChannel() {
		return channel;
	}

	public String getMethod() {
		return method;
	}

	/** How the answer is used (0: read at once by the caller). */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	void deliver(HttpResponse2 response, Exception error) {
		if (listener != null) {
			listener.onResponse(this, response, error);
		}
	}
}

package com.pingan.a.a.callback;

/**
 * Result of one exchange; status stays null until HttpConnector sets it, and data holds the raw
 * body bytes.
 */
public final class HttpResponse2 {
	
	public enum ResultStatus {
		SUCCESS,
		FAIL,
		FAIL_403,
		TIMEOUT
		
	}
	
	protected ResultStatus status;
	protected byte[] data;
	protected HttpRequest request;
	protected String url;
}

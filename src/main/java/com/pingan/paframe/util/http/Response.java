/*
 * Carries one HTTP outcome: result code, body bytes, URL and originating request.
 */
package com.pingan.paframe.util.http;

public final class Response {

	public enum ResponseResult{
		
		SUCCESS,
		FAIL,
		FAIL_403,
		TIMEOUT
	}
	
	protected ResponseResult resultCode;
	
	protected byte[] data;
	
	protected String url;
	
	protected Request request;
}

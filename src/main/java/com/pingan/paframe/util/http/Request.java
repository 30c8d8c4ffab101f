package com.pingan.paframe.util.http;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * Mutable holder filled by the caller. The PABaseAction send methods overwrite listener and
 * requestDataType.
 */
public final class Request {
	
	/**
	 * Request a connection using POST
	 */
	public static final int POST = 101;
	
	/**
	 * Request the connection used GET
	 */
	public static final int GET = 102;
	
	/**
	 *  Connection ID
	 */
	public int connectionId = 0;  
	
	/**
	 * Whether to cancel the request
	 */
	public boolean isCancel = false;  
	
	/**
	 *  Requested a connection type
	 */
	public int request_type  = GET;	
	
	/**
	 * Request address
	 */
	public String url; 
	
	/**
	 * Request parameters
	 */
	public String data;	 
	
	
	/** 
	 * Request header
	 */
	public HashMap<String, String> requestHeader = null;
	
	/**
	 * Whether to still deliver the response after the activity is finishing
	 */
	public boolean responseAfterActivityFinish = false;
	
	/**
	 * The request timeout
	 */
	public int timeout = 12000;
	
	
	/**
	 * Set by PABaseAction: 1 from sendXMLRequest, 3 from sendOtherRequest.
	 */
	protected int requestDataType; 

	/**
	 * Receives the response.
	 */
	public HttpListener listener;	
	
	protected HttpURLConnection conn;	
	
	
}

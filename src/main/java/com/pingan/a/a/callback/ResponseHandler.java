/*
 * Base type whose handleResult HttpConnector calls on its own thread after each exchange.
 */
package com.pingan.a.a.callback;

public abstract class ResponseHandler {

	public ResponseHandler() {
	}
	
	protected abstract void handleResult(HttpResponse2 response);
	
}

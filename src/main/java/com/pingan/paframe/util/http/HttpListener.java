package com.pingan.paframe.util.http;

/**
 * Receiver of a Request's outcome, called by HttpConnector.
 */
public abstract class HttpListener {

	/** Size of the body about to be read. */
	protected abstract void onSetSize(int totalSize);

	protected abstract void onError(int connectionId, String errorString);

	protected abstract void response(Response response);
}

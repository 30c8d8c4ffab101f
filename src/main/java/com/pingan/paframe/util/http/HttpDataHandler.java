/*
 * Callback contract that receives a response object together with an int load mode.
 */
package com.pingan.paframe.util.http;

public interface HttpDataHandler {
	public void response(Object response, int loadMode);
}

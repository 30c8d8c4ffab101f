/*
 * Receiver for a delivered result object together with its request tag.
 */
package com.pingan.a.a.callback;

public interface ResponseCallback {
	public void deliver(Object object, int tag);
}

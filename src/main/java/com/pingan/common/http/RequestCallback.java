/*
 * Typed result callback for RequestUtils; by default errors are ignored and dialogs are shown.
 */
package com.pingan.common.http;

public abstract class RequestCallback<T> {
	abstract public void onSuccess(T data);

	public void onError(int errorCode) {
		// nothing to do;
	}
	
	public boolean isDialogEnabled() {
		return true;
	}
}

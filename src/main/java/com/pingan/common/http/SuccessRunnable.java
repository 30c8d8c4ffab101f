/*
 * Runnable posted by RequestManager.onResult when the response head reports success; it hands the
 * raw bytes and the request id, held in resultCode, to the callback.
 */
package com.pingan.common.http;

class SuccessRunnable implements Runnable {
    final RequestManager owner;
    final Object response;
    final int resultCode;

    SuccessRunnable(RequestManager requestManager, Object obj, int resultCode) {
        this.owner = requestManager;
        this.response = obj;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        owner.callback.deliver(response, resultCode);
    }
}

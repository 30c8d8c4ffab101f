/*
 * Runnable that RequestManager.onResult posts when its saved context is not an AbsBaseActivity,
 * whatever the status; resultCode actually holds the request id.
 */
package com.pingan.common.http;

class DeliverRunnable implements Runnable {
    final RequestManager owner;
    final Object response;
    final int resultCode;

    DeliverRunnable(RequestManager requestManager, Object obj, int resultCode) {
        this.owner = requestManager;
        this.response = obj;
        this.resultCode = resultCode;

    }

    @Override
    public void run() {
        owner.callback.deliver(response, resultCode);
    }
}

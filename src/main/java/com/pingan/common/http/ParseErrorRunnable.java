/*
 * Runnable posted when turning a successful response into a CommonBean throws; it still hands the
 * raw bytes and the request id to the callback.
 */
package com.pingan.common.http;

class ParseErrorRunnable implements Runnable {
    final RequestManager owner;
    final Object response;
    final int resultCode;

    ParseErrorRunnable(RequestManager requestManager, Object obj, int resultCode) {
        this.owner = requestManager;
        this.response = obj;
        this.resultCode = resultCode;

    }

    @Override
    public void run() {
        owner.callback.deliver(response, resultCode);
    }
}

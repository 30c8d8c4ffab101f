/*
 * Runnable that RequestManager.onResult posts to the main-looper handler when the response head
 * reports a CMS error; resultCode actually holds the request id.
 */
package com.pingan.common.http;

class CmsErrorRunnable implements Runnable {
    final RequestManager owner;
    final Object response;
    final int resultCode;

    CmsErrorRunnable(RequestManager requestManager, Object obj, int resultCode) {
        this.owner = requestManager;
        this.response = obj;
        this.resultCode = resultCode;

    }

    @Override
    public void run() {
        owner.callback.deliver(response, resultCode);
    }
}

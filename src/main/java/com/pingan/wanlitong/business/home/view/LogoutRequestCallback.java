/*
 * Callback for the logout request; deliver ignores both the response and the request code, since
 * the confirm listener has already done the local logout.
 */
package com.pingan.wanlitong.business.home.view;

import com.pingan.a.a.callback.ResponseCallback;

class LogoutRequestCallback implements ResponseCallback {
    final LogoutConfirmListener confirmListener;

    LogoutRequestCallback(LogoutConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void deliver(Object callbackObj, int requestCode) {

    }
}

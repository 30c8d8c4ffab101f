/*
 * Response callback for saving a protocol number; it only logs the reply, reading the bytes with
 * the platform default charset.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;

class ProtocolNoCallback implements ResponseCallback {
    final YqbGateActivity activity;

    ProtocolNoCallback(YqbGateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object payload, int index) {
        Logger2.errorWithTag("saveProtocalNoToServer result:", new String((byte[]) payload));
    }
}

/*
 * A Handler callback that consumes nothing: returning false lets the Handler fall through to its
 * own handleMessage for every message.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
    final ShakeNewActivity activity;

    MessageCallback(ShakeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}

/*
 * Timer task that sends the activity's handler message 6 while isListening is true and message 5
 * otherwise. It runs on the timer's thread, so it does no view work itself and leaves that to the
 * handler.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.os.Message;

import java.util.TimerTask;

class NoResultTimeoutTask extends TimerTask {

    final DianpingVoiceSearchActivity activity;

    NoResultTimeoutTask(final DianpingVoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        if (activity.isListening) {
            message.what = 6;
        } else {
            message.what = 5;
        }

        activity.handler.sendMessage(message);
    }
}

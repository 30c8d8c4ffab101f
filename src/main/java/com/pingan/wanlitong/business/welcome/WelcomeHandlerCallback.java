package com.pingan.wanlitong.business.welcome;

import android.os.Handler;
import android.os.Message;

/**
 * Takes BackgroundTaskRunnable's choice on the main thread: 0 shows the welcome views, any other
 * value is the target that WelcomeActivityNew routes to before it closes.
 */
class WelcomeHandlerCallback implements Handler.Callback {

    final WelcomeActivityNew activity;

    WelcomeHandlerCallback(WelcomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message can arrive after onDestroy.
        if (activity.destroyed) {
            return true;
        }
        activity.bindPollingService();// 消息推送用
        if (msg.what == 0) {
            activity.showWelcomeViews();
        } else {
            activity.finishWithTarget(msg.what);
        }
        return true;
    }
}

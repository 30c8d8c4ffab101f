/*
 * Receives push messages, logs title, body and extras at error level, then passes them to
 * MessageManager to show a notification whose link comes from the "link" extra.
 */
package com.pingan.wanlitong.common;

import android.content.Context;

import com.mrocker.push.service.PushReceiverListener;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.message.push.MessageManager;

import java.util.Map;

class PushMessageReceiver implements PushReceiverListener {
    final MyApplication application;

    PushMessageReceiver(MyApplication app) {
        application = app;
    }

    @Override
    public boolean onMessage(Context context, String title, String description, Map extras) {
        Logger2.errorWithTag("app==>>", "title: " + title + " content: " + description
                + " extention: " + (extras == null ? "" : extras.toString()));

        // With no extras, an empty link is passed and the map is never read.
        MessageManager.showNotification(context, title, description, extras == null ? "" : (String) extras.get("link"));
        return true;
    }
}

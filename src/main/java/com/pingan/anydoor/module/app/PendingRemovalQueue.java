/*
 * Delays a BusEvent with code 56 for each enqueued key by 3.3 seconds through a Handler, with
 * pendingList mirroring the keys whose messages are still queued. remove cancels one key before it
 * fires, and clear cancels all of them. The Handler is created with the singleton, so it binds to
 * the looper of the thread that first calls getInstance. postPendingEvents posts every waiting key
 * at once without dequeuing it.
 */
package com.pingan.anydoor.module.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.pingan.anydoor.common.eventbus.BusEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟发送 eventbus 事件到界面，延迟期间调用 remove 可取消发送
 */
public class PendingRemovalQueue {

    private static volatile PendingRemovalQueue instance = null;
    private static final int MSG_REMOVE = 0x00;
    List<String> pendingList;
    private boolean running = false;

    private void setRunning(Boolean running) {

        this.running = running;
    }

    private boolean getRunning() {

        return running;
    }

    private boolean hasPending() {

        return pendingList != null && pendingList.size() > 0;
    }

    private PendingRemovalQueue() {

        pendingList = new ArrayList<String>();

    }

    public static PendingRemovalQueue getInstance() {

        if (instance == null) {
            synchronized (PendingRemovalQueue.class) {
                if (instance == null) {
                    instance = new PendingRemovalQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves the list and queued messages in place, so each key is posted again when its delay
     * ends.
     */
    public final void postPendingEvents() {

        for (int i = 0; i < pendingList.size(); i++) {
            String packageName = pendingList.get(i);
            EventBus.getDefault().post(new BusEvent(56, packageName));
        }
    }


    /**
     * A duplicate key is added again and gets a second delayed message.
     */
    public final void enqueue(String appKey) {

        if (!TextUtils.isEmpty(appKey) && pendingList != null && mHandler != null) {
            pendingList.add(appKey);
            Message msg = Message.obtain();
            msg.what = MSG_REMOVE;
            msg.obj = appKey;
            mHandler.sendMessageDelayed(msg, 3300L);
        }
    }

    /** Drops every pending entry without posting it. */
    public final void clear() {
        // Removes every MSG_REMOVE message, then empties the list.
        if (pendingList != null && mHandler != null) {
            mHandler.removeMessages(MSG_REMOVE);
            pendingList.clear();
        }
    }

    public final void remove(String appKey) {

        if (!TextUtils.isEmpty(appKey) && pendingList != null && mHandler != null) {

            int index = pendingList.indexOf(appKey);
            // removeMessages matches obj by reference, so the list's own String, the instance
            // enqueue put in msg.obj, is passed instead of the caller's equal copy.
            mHandler.removeMessages(MSG_REMOVE, index >= 0 ? pendingList.get(index) : appKey);
            pendingList.remove(appKey);
        }
    }


    /**
     * When a delay expires, the key is dropped from the list before its event is posted.
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case MSG_REMOVE:
                    String appKey = (String) msg.obj;
                    if (pendingList != null) {
                        pendingList.remove(appKey);
                    }
                    EventBus.getDefault().post(new BusEvent(56, appKey));
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };


}

/*
 * Keeps app id strings in a pending list and posts a BusEvent with code 48 for each one on the
 * default EventBus. The private schedule step adds an id and queues a handler message 3300 ms
 * later. When that message arrives, the handler drops the id from the list and posts the event.
 * remove cancels an id's queued message and drops it from the list. The handler is bound to the
 * thread that first calls getInstance.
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
 * 资源事件处理队列
 *
 */
public final class AppEventQueue {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppEventQueue instance = null;

    /**
     * 是否启用
     */
    private boolean enabled = false;
    /**
     * 待处理事件列表
     */
    List<String> pendingItems = new ArrayList<>();

    private Handler mHandler;
    /**
     * 延迟处理时间（毫秒）
     */
    private static final int DELAY_OF_PERIOD = 3300;

    /**
     * 0: 定时处理
     */
    private static final int REVERSE = 0;

    public static AppEventQueue getInstance() {
        if (instance == null) {
            // The lock is held on AppDownloader's class object, so it is shared with any other
            // code that locks that class.
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    instance = new AppEventQueue();
                }
            }
        }

        return instance;
    }

    private AppEventQueue() {
        // A Handler built with no Looper takes the current thread's Looper, so the first
        // getInstance call must come from a thread that has one.
        mHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case REVERSE:
                        String remove = (String) msg.obj;

                        if (pendingItems != null) {
                            // Only the first equal entry is removed, so an id scheduled twice
                            // keeps one copy until its second message fires.
                            pendingItems.remove(remove);
                        }

                        EventBus.getDefault().post(new BusEvent(48, remove));
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    private boolean hasPending() {
        return pendingItems != null && pendingItems.size() > 0;
    }

    public final void remove(String flag) {
        if (TextUtils.isEmpty(flag) || pendingItems == null || mHandler == null) {
            return;
        }

        // Android matches the message object by identity, so only messages holding this same
        // String instance are cancelled.
        mHandler.removeMessages(REVERSE, flag);
        pendingItems.remove(flag);
    }

    private void schedule(String appId) {
        if (TextUtils.isEmpty(appId) || pendingItems == null || mHandler == null) {
            return;
        }

        // Duplicates are allowed; each add gets its own delayed message.
        pendingItems.add(appId);

        Message obtain = Message.obtain();
        obtain.what = REVERSE;
        obtain.obj = appId;
        // An id scheduled at time t is delivered at about t + 3300 ms unless remove cancels it
        // first.
        mHandler.sendMessageDelayed(obtain, DELAY_OF_PERIOD);
    }

    private void postPendingEvents() {
        for (int i = 0; i < pendingItems.size(); i++) {
            String appId = pendingItems.get(i);
            EventBus.getDefault().post(new BusEvent(48, appId));
        }
    }

}

package com.pingan.anydoor.module.msgcenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

import java.util.List;

public class MsgDisplayCache {
    static String TAG = "ADMsgCenterSDKDisplayCacheMgr";
    private static final int MSG_RELOAD = 1;
    private static final int MSG_UPDATE = 2;
    private static String threadName = "MSG_CENTER_CACHE_TASK";

    private static MsgDisplayCache instance = null;
    private boolean initialized;

    public static MsgDisplayCache getInstance() {
        // The whole check runs under the class lock, so every call synchronises, not just the
        // first.
        synchronized (MsgDisplayCache.class) {
            if (instance == null) {
                instance = new MsgDisplayCache();
            }
        }

        return instance;
    }

    private HandlerThread handlerThread = null;
    private Handler handler = null;

    // 用于记录data源中的未读消息，msgList和displayList用于显示
    List<MsgItem> msgList = null;
    List<MsgItem> displayList = null;

    private MsgItem getFirstDisplay() {

        if (displayList != null) {
            return displayList.get(0);
        }

        return null;
    }

    private static void resetSource() {
        /**
         * 把已显示的消息状态修改成DISPLAYED
         */
        MsgCenterManager.getInstance().markAllDisplayed();
    }

    /**
     * This does nothing unless msgList is set. Event 70 is posted only when it held items, then
     * the worker marks all messages displayed.
     */
    public final void clear() {
        HFLogger.d(TAG, "FOR_TEST. clear(), ");
        if (msgList != null) {
            boolean needUpdate = false;

            if (msgList.size() != 0) {
                needUpdate = true;
            }

            msgList.clear();

            msgList = null;

            if (displayList != null) {
                displayList.clear();
            }

            displayList = null;

            if (needUpdate) {
                notifyRefresh2();
            }

            sendMessage(MSG_RELOAD);
        }
    }

    private static void notifyRefresh2() {
        HFLogger.d(TAG, "notifyRefresh()");
        EventBus.getDefault().post(new BusEvent(70, null));
    }

    public final void reload() {
        sendMessage(MSG_RELOAD);
    }

    public final void update() {
        HFLogger.d(TAG, "FOR_TEST. update(), ");
        sendMessage(MSG_UPDATE);
    }

    /**
     * Before start() there is no handler, so the request is only logged and dropped.
     */
    private void sendMessage(int msgId) {
        if (handler == null) {
            HFLogger.d(TAG, "");
        } else {
            handler.sendEmptyMessage(msgId);
        }
    }

    /**
     * Runs on the worker thread. With neither a client number nor a member id, both lists become
     * null and callers get null or a size of 0.
     */
    private void reloadLists() {
        String clientNo = MsgCenterManager.getInstance().getClientNo();
        String memberId = MsgCenterManager.getInstance().getMemberId();
        if (TextUtils.isEmpty(clientNo) && TextUtils.isEmpty(memberId)) {
            msgList = null;
            displayList = null;
        } else {
            msgList = MsgCenterManager.getInstance().getMsgsByReadStatus("1", 0, Integer.MAX_VALUE);
            displayList = MsgCenterManager.getInstance().getUnprotectedMsgsByReadStatus("1", 0, Integer.MAX_VALUE);
        }
    }

    /**
     * 返回数据库中所有待显示的数据
     */
    public final List<MsgItem> getMsgList2() {
        HFLogger.d(TAG, "FOR_TEST. getMsgList(), ");
        MsgCenterManager.getInstance();
        // An expired login shows only unprotected messages (displayList). Otherwise all unread
        // messages are returned.
        return MsgCenterManager.isLoginExpired() ? displayList : msgList;
    }

    public final List<MsgItem> getDisplayList() {
        HFLogger.d(TAG, "FOR_TEST. getMsgList(), ");
        return displayList;
    }

    /**
     * Counts msgList whatever the login state, so it can exceed the size of what getMsgList2
     * returns.
     */
    public final int getSize() {
        HFLogger.d(TAG, "getSize(), ");
        if (msgList == null) {
            HFLogger.d(TAG, "null, getSize() = 0");
            return 0;
        } else {
            HFLogger.d(TAG, "getSize() = " + msgList.size());
            return msgList.size();
        }
    }

    /**
     * Repeated calls are ignored. The handler uses the worker's Looper, so reload and update run
     * off the caller's thread.
     */
    public final void start() {
        HFLogger.d(TAG, "FOR_TEST. start(), ");
        if (handlerThread != null) {
            HFLogger.d(TAG, "ADMsgCenterSDKDisplayCacheMgr has already started!");
            return;
        }
        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        // work in other thread
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HFLogger.d(TAG, "handleMessage, msg = " + msg.what);
                switch (msg.what) {
                    // Despite the name, this does not rebuild the lists. It only marks stored
                    // messages as displayed.
                    case MSG_RELOAD:
                        resetSource();
                        break;
                    case MSG_UPDATE:
                        // Lists are rebuilt before event 70 is posted, so listeners read the new
                        // data.
                        reloadLists();
                        notifyRefresh2();
                        break;
                    default:
                        break;

                }
            }
        };
    }

}

package com.pingan.wanlitong.business.message.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.wanlitong.common.MyApplication;

/**
 * The create times of the newest personal (last sync) and public (last read) messages fetched, which
 * the next red-point request sends as priTime and pubTime.
 */
public class MessagePrefs {

    private static MessagePrefs instance;

    private final SharedPreferences prefs;

    private MessagePrefs(Context context) {
        prefs = context.getSharedPreferences("message_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized MessagePrefs getInstance() {
        if (instance == null) {
            instance = new MessagePrefs(MyApplication.getInstance());
        }
        return instance;
    }

    public long getLastSyncTime() {
        return prefs.getLong("last_sync_time", 0);
    }

    public void setLastSyncTime(long time) {
        prefs.edit().putLong("last_sync_time", time).commit();
    }

    public long getLastReadTime() {
        return prefs.getLong("last_read_time", 0);
    }

    public void setLastReadTime(long time) {
        prefs.edit().putLong("last_read_time", time).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}

/*
 * Stores one string, the last message time, in its own private SharedPreferences file through a
 * lazily created single instance; saveTime overwrites it and getTime reads it back.
 */
package com.pingan.wanlitong.business.message.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.wanlitong.common.MyApplication;

public class RedPointCache {

    private final static String SHARED_PREFERENCES_NAME = "MESSAGE.READ_POINT";
    private final static String KEY_LAST_MESSAGE_TIME = "KEY_LAST_MESSAGE_TIME";
    private static RedPointCache instance;
    private SharedPreferences sp;

    public static RedPointCache getInstance() {
        if (instance == null) {
            instance = new RedPointCache();
        }

        return instance;
    }

    private RedPointCache() {
        sp = MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveTime(String timestamp) {
        try {
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(KEY_LAST_MESSAGE_TIME, timestamp);
            // commit writes synchronously; any exception is swallowed and the previous value
            // stays.
            ed.commit();
        } catch (Exception e) {
            e.toString();
        }
    }

    public String getTime() {
        String timestamp;
        // "-1" comes back when no time has been saved yet.
        timestamp = sp.getString(KEY_LAST_MESSAGE_TIME, "-1");
        return timestamp;
    }
}

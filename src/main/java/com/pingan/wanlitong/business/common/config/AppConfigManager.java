package com.pingan.wanlitong.business.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.wanlitong.common.MyApplication;

/**
 * App-wide switches kept across starts: the startup flag that the welcome screen resets, how many
 * push notifications MyReceiver has shown itself, and whether the order-sync tip is still due.
 * Version code and first-start flag live in AppPrefs.
 */
public class AppConfigManager {
    private static AppConfigManager instance;
    private final SharedPreferences prefs;

    private AppConfigManager() {
        prefs = MyApplication.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public void setStartupFlag(int flag) {
        prefs.edit().putInt("startup_flag", flag).commit();
    }

    public int getPushShowCount() {
        return prefs.getInt("push_show_count", 0);
    }

    public void setPushShowCount(int count) {
        prefs.edit().putInt("push_show_count", count).commit();
    }

    public boolean shouldShowOrderSyncTip() {
        return prefs.getBoolean("order_sync_tip", true);
    }

    public void setShowOrderSyncTip(boolean show) {
        prefs.edit().putBoolean("order_sync_tip", show).commit();
    }
}

/*
 * Stores two on/off flags, one for scanning and one for the album, in a private shared-preferences
 * file named after the app package. getInstance creates a single instance on first use, and each
 * setter writes its flag at once.
 */
package com.pingan.wanlitong.business.ticketrecharge.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.wanlitong.common.MyApplication;

/**
 * 本地保存key值
 */
public class RechargeFlagPrefs {

    private static RechargeFlagPrefs instance = null;
    /**
     * SharedPreferences
     */
    private SharedPreferences prefs = null;
    /**
     * Context
     */
    private Context context = null;
    /**
     * 本应用的包名
     */
    private String packageName = "";

    /**
     * Both keys live in the same file, so each setter touches only its own entry.
     */
    private final String scanFlagKey = "QRSCAN_FLAG";

    private final String albumFlagKey = "BUYAH_ALBUM_FLAG_NAME";

    private RechargeFlagPrefs() {
        context = MyApplication.getInstance();
        packageName = context.getPackageName();
        prefs = context.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
    }

    /**
     * 返回单例
     */
    public static RechargeFlagPrefs getInstance() {
        // The instance is built on the first call and reused on every later one.
        if (instance == null) {
            instance = new RechargeFlagPrefs();
        }
        return instance;
    }

    /**
     * 保存扫描标志
     */
    public void setScanFlag(boolean isOpen) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(scanFlagKey, isOpen);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    /**
     * 读取扫描标志，默认为true
     */
    public boolean getScanFlag() {
        // A key that was never written reads as true.
        return prefs.getBoolean(scanFlagKey, true);
    }

    /**
     * 保存相册标志
     */
    public void setAlbumFlag(boolean isOpen) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(albumFlagKey, isOpen);
        editor.commit();
    }

    /**
     * 读取相册标志，默认为true
     */
    public boolean getAlbumFlag() {
        return prefs.getBoolean(albumFlagKey, true);
    }

}

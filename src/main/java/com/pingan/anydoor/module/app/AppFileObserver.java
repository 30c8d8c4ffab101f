/*
 * Watches a directory for deleted files whose names end in ".apk". For each one it looks up the
 * app whose id is the name without that suffix, updates that app's status, and saves the
 * "isFileDelete" preference as true.
 */
package com.pingan.anydoor.module.app;

import android.os.FileObserver;
import android.text.TextUtils;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.app.model.AppInfo;

/**
 * APP文件变化监听器，用于APP卸载状态的监听
 *
 */
public final class AppFileObserver extends FileObserver {

    AppFileObserver(final String path) {
        // Only DELETE events are watched here; the two-argument constructor watches every event
        // type.
        super(path, FileObserver.DELETE);
    }

    public AppFileObserver(final String path, byte unused) {
        super(path);
    }

    @Override
    public final void onEvent(final int event, final String path) {
        // Masking with ALL_EVENTS clears extra flag bits, so a DELETE that carries other bits
        // still matches.
        switch (event & FileObserver.ALL_EVENTS) {
            case FileObserver.DELETE:
                if (!TextUtils.isEmpty(path) && path.endsWith(".apk")) {
                    // For example, "com.example.app.apk" gives the id "com.example.app".
                    final String appId = path.substring(0, path.length() - ".apk".length());
                    AppInfo appInfo = ADAppManager.getInstance().findAppInfo(appId);
                    ADAppManager.getInstance().updateAppStatus(appInfo);
                    PreferencesUtils.saveBoolean(PAAnydoor.getInstance().getContext(), "isFileDelete", true);
                }
                break;
            default:
        }
    }

}

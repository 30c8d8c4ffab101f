/*
 * Receives the version-check response; a null result is dropped. Otherwise it builds an
 * UpdateManager2 only for its constructor's effects, which either show the version as current or
 * open the update dialog, passing the activity's version text view and its scan listener as
 * dismiss callback.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pawifi.service.response.CheckVersionResponse;
import com.pingan.pinganwifi.more.MoreActivity;

final class UpdateCheckCallback implements IBasicAsyncTask {
    final CheckUpdateClickListener listener;

    UpdateCheckCallback(CheckUpdateClickListener checkUpdateClickListener) {
        listener = checkUpdateClickListener;
    }

    @Override
    public final void callback(Object result) {
        if (result != null) {
            CheckVersionResponse checkVersionResponse = (CheckVersionResponse) result;
            if (listener.activity != null) {
                new UpdateManager2(listener.activity, MoreActivity.getVersionTextView(listener.activity), checkVersionResponse, MoreActivity.getApScanListener(listener.activity));
            }
        }
    }
}

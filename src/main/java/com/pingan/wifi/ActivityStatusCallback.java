/*
 * Async callback that reports the outcome of a check to PingAnWifiActivity as a connect error
 * code.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

public final class ActivityStatusCallback implements IBasicAsyncTask {

    final PingAnWifiActivity activity;

    public ActivityStatusCallback(PingAnWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(Object result) {
        // Only null versus non-null matters, because the result's content is never read. A
        // non-null result applies code 21 before the no-AP-found handler runs.
        if (result != null) {
            PingAnWifiActivity.applyConnectError(this.activity, 21);
            PingAnWifiActivity.onNotFindApHasNet(this.activity);
        } else {
            PingAnWifiActivity.applyConnectError(this.activity, 22);
        }
    }
}

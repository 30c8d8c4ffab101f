/*
 * Handles an auto-connect check. A non-null result goes to the found-AP-has-network handler, while
 * null records connect error 24 and may start a connect.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

public final class AutoConnectCallback implements IBasicAsyncTask {

    final PingAnWifiActivity activity;

    /**
     * When true, a null result also logs the homepage auto-connect event and calls
     * activity.connect().
     */
    private final boolean showToast;

    public AutoConnectCallback(PingAnWifiActivity activity, boolean s) {
        this.activity = activity;
        this.showToast = s;
    }

    @Override
    public final void callback(Object result) {
        if (result != null) {
            PingAnWifiActivity.onFindApHasNet(this.activity);
        } else {
            PingAnWifiActivity.applyConnectError(this.activity, 24);
            if (this.showToast) {
                AppUtils.trackEvent(this.activity.getApplication(), "主页", "自动连接", null);
                this.activity.connect();
            }
        }
    }
}
